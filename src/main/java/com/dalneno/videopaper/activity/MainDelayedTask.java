/*
 * Timer task for the main screen that, on the timer's thread, posts a MainVisibilityCheckRunnable
 * through AppContext.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.app.AppContext;

import java.util.TimerTask;

/**
 * 延迟任务
 */
class MainDelayedTask extends TimerTask {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     */
    MainDelayedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AppContext.post(new MainVisibilityCheckRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
