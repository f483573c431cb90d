/*
 * Moves the main screen's bottom bar vertically to each animated value; the cast needs a
 * Float-producing animator such as ValueAnimator.ofFloat, or it throws ClassCastException.
 */
package com.dalneno.videopaper.activity;

import android.animation.ValueAnimator;

class MainTranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;

    MainTranslationAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.bottomBar.setTranslationY((Float) animation.getAnimatedValue());
    }
}
