/*
 * Per-frame update that shrinks the inner radius and grows the outer radius; it does not
 * invalidate, so the new sizes show on the next redraw.
 */
package com.dalneno.videopaper.activity.view;

import android.animation.ValueAnimator;
import android.util.Log;

class UpvoteMoveListener implements ValueAnimator.AnimatorUpdateListener {

    final UpvoteView upvoteView;

    UpvoteMoveListener(UpvoteView upvoteView) {
        this.upvoteView = upvoteView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float innerRadius = upvoteView.innerRadius;
        // With innerRadius 20, outerRadius 30 and value 0.25: fraction 0.75, dy 15, inner 5, outer
        // 37 (37.5 truncated).
        float fraction = 1.f - (float) animation.getAnimatedValue();
        float dy = fraction * innerRadius;
        upvoteView.currentInnerRadius = (int) (upvoteView.innerRadius - dy);
        upvoteView.currentOuterRadius = (int) (dy / 2f + upvoteView.outerRadius);
        Log.i("upvote_trace", "onAnimationUpdate:" + upvoteView.currentInnerRadius + "," + upvoteView.currentOuterRadius);
    }
}
