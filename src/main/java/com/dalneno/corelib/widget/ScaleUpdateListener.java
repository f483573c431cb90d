/*
 * Stores each animated Float as the guide view's handOffsetY without invalidating, so the value
 * shows only when something else redraws the view.
 */
package com.dalneno.corelib.widget;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VideoDetailGuideView view;

    ScaleUpdateListener(VideoDetailGuideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.handOffsetY = (Float) (valueAnimator.getAnimatedValue());
    }
}
