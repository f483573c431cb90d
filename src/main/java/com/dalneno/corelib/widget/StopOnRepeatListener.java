/*
 * Ends a repeating animator once the rotating view's stopped flag is set. The flag is checked only
 * when a cycle repeats, so the animator ends at a cycle boundary rather than at the moment the
 * stop is requested.
 */
package com.dalneno.corelib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StopOnRepeatListener extends AnimatorListenerAdapter {

    final RotateImageView view;

    StopOnRepeatListener(RotateImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        try {
            if (view.stopped) {
                animation.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
