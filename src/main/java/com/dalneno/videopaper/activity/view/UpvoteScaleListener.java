/*
 * Per-frame update that sets burstSize to iconSize times the animated value, truncated to int,
 * then redraws.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.ValueAnimator;

class UpvoteScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final UpvoteView upvoteView;

    UpvoteScaleListener(UpvoteView upvoteView) {
        this.upvoteView = upvoteView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // iconSize 48 and value 1.2 give 57.
        upvoteView.burstSize = (int) (upvoteView.iconSize * (float) animation.getAnimatedValue());
        upvoteView.invalidate();
    }
}
