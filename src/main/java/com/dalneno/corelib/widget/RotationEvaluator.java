/*
 * Drives a RotateImageView as a side effect of evaluation: each fraction sets the view's degree
 * and yScale and requests a redraw, and the fraction itself is returned unchanged.
 */
package com.dalneno.corelib.widget;

import android.animation.TypeEvaluator;

class RotationEvaluator implements TypeEvaluator {

    final RotateImageView view;

    RotationEvaluator(RotateImageView view) {
        this.view = view;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // In the first half, degree goes from 0 to 90 while yScale shrinks from 1 to 0.5; in the
        // second half they go from 90 to 180 and back to 1. For example, fraction 0.25 gives
        // yScale 0.75 and degree 45.
        if(fraction < 0.5f) {
            float progress = fraction / 0.5f;
            view.yScale = 0.5f + 0.5f * (1 - progress);
            view.degree = 90f * progress;
        } else {
            float progress = (fraction - 0.5f) / (1 - 0.5f);
            view.yScale = 0.5f + 0.5f * progress;
            view.degree = 90f + 90f * progress;
        }
        view.postInvalidate();
        return fraction;
    }
}
