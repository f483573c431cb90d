/*
 * Animator update that scales the dot radius by the animated value and redraws, e.g. dotRadius 10
 * and 0.5 give 5.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.ValueAnimator;

class UpvoteAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final UpvoteView upvoteView;

    UpvoteAlphaListener(UpvoteView upvoteView) {
        this.upvoteView = upvoteView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or the cast fails.
        upvoteView.currentDotRadius = upvoteView.dotRadius * (float) animation.getAnimatedValue();
        upvoteView.invalidate();
    }
}
