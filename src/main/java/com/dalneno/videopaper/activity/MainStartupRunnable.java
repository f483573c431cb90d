/*
 * Startup task that checks login availability for the main activity, then posts a
 * MainAnalyticsRunnable to the activity's handler, so analytics runs as a later handler message.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.util.LoginHelper;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     */
    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginHelper.isLoginAvailable(activity);
        activity.handler.post(new MainAnalyticsRunnable(this));
    }
}
