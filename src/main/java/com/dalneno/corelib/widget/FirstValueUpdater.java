/*
 * Feeds each animated Float into the status bar's barAlpha and invalidates the bar, so every frame
 * redraws with the current alpha.
 */
package com.dalneno.corelib.widget;

import android.animation.ValueAnimator;

class FirstValueUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LineStatusBar bar;

    FirstValueUpdater(LineStatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        bar.barAlpha = (Float) (valueAnimator.getAnimatedValue());
        bar.invalidate();
    }
}
