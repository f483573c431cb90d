/*
 * Gives a pressed view a slight grow effect: on touch-down it animates scaleX and scaleY together
 * up to 1.03, and on release or cancel animates both back to 1. It always returns false, so the
 * touch is not consumed and the view's own click handling still runs.
 */
package com.dalneno.videopaper.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

class CateScaleTouchListener implements View.OnTouchListener {
    final CateFragment fragment;

    CateScaleTouchListener(CateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            ObjectAnimator animator1;
            ObjectAnimator animator2;

            // Action 0 is MotionEvent.ACTION_DOWN, and 1 and 3 in the next branch are ACTION_UP
            // and ACTION_CANCEL, so a cancelled gesture also restores the size.
            if (action == 0) {
                animator1 = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.03F});
                animator2 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.03F});
                AnimatorSet set2 = new AnimatorSet();
                set2.playTogether(animator1, animator2);
                set2.start();
            } else if (action == 1 || action == 3) {
                animator1 = ObjectAnimator.ofFloat(v, "scaleX", new float[]{(float) 1});
                animator2 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{(float) 1});
                AnimatorSet set3 = new AnimatorSet();
                set3.playTogether(animator1, animator2);
                set3.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
