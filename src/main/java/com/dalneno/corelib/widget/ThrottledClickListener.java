/*
 * Passes a click to the callback only when it is the second click within about 500 ms of an
 * unanswered first one. A lone click only sets the clicked flag, which ResetClickRunnable clears
 * after the delay.
 */
package com.dalneno.corelib.widget;

import android.os.Handler;
import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {

    Handler handler;
    private Runnable resetTask;

    boolean clicked = false;
    ClickCallback listener;

    public ThrottledClickListener(ClickCallback listener) {
        handler = new Handler();
        resetTask = new ResetClickRunnable(this);
        this.listener = listener;
    }

    public static final ThrottledClickListener create(ClickCallback listener) {
        return new ThrottledClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            if (listener != null) {
                listener.onThrottledClick(v);
            }
            // Clearing here makes a third quick click set the flag again instead of firing; the
            // reset posted by the first click still runs and may clear that flag early.
            clicked = false;
        } else {
            clicked = true;
            handler.postDelayed(resetTask, 500L);
        }
    }

    public interface ClickCallback {
        public void onThrottledClick(View v);
    }
}
