/*
 * Animator listener that switches the upvote view to the UPVOTE state and redraws when the
 * animation ends. Android also calls onAnimationEnd after a cancel, so a cancelled animation ends
 * in UPVOTE too.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.Animator;

class UpvoteEndListener implements Animator.AnimatorListener {

    final UpvoteView upvoteView;

    UpvoteEndListener(UpvoteView upvoteView) {
        this.upvoteView = upvoteView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        upvoteView.state = UpvoteView.UpvoteState.UPVOTE;
        upvoteView.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
