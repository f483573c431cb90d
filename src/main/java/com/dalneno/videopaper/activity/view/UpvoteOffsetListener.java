/*
 * Per-frame update that pulls the orbit radius inward by baseInnerRadius times the animated value,
 * truncated to int, then redraws.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.ValueAnimator;

class UpvoteOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    final UpvoteView upvoteView;

    UpvoteOffsetListener(UpvoteView upvoteView) {
        this.upvoteView = upvoteView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // orbitRadius 40, baseInnerRadius 10 and value 0.5 give 35.
        upvoteView.currentOrbitRadius = (int) (upvoteView.orbitRadius - upvoteView.baseInnerRadius * (float) animation.getAnimatedValue());
        upvoteView.invalidate();
    }
}
