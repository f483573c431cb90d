/*
 * Mirrors an animator's lifecycle into the status bar's displayState, setting START when the
 * animator begins and END when it finishes, and invalidates each time so drawing can react. Cancel
 * and repeat leave the state unchanged.
 */
package com.dalneno.corelib.widget;

import android.animation.Animator;

class StatusAnimationListener implements Animator.AnimatorListener {

    final LineStatusBar bar;

    StatusAnimationListener(LineStatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bar.displayState = LineStatusBar.AnimState.START;
        bar.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.displayState = LineStatusBar.AnimState.END;
        bar.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
