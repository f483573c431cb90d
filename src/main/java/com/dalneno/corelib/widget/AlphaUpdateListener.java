/*
 * Copies each animated value, which must be a Float, into the guide view's handAlpha and
 * invalidates the view so the next draw uses it.
 */
package com.dalneno.corelib.widget;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VideoDetailGuideView view;

    AlphaUpdateListener(VideoDetailGuideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.handAlpha = (Float) (valueAnimator.getAnimatedValue()) ;
        view.invalidate();
    }
}
