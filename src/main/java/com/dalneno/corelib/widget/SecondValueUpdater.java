/*
 * Stores each animated Float as the status bar's barScale without invalidating, so the change
 * appears on the bar's next redraw.
 */
package com.dalneno.corelib.widget;

import android.animation.ValueAnimator;

class SecondValueUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LineStatusBar bar;

    SecondValueUpdater(LineStatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        bar.barScale = (Float) valueAnimator.getAnimatedValue();
    }
}
