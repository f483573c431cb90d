/*
 * Logs a post-finish debug line, records analytics event JV00, then calls Analytics.flush once the
 * event is recorded.
 */
package com.dalneno.videopaper.activity;

import android.util.Log;

import com.dalneno.corelib.analytics.Analytics;

class WelcomePostFinishRunnable implements Runnable {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    WelcomePostFinishRunnable(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("Operation", "post finish");
        Analytics.onEvent("JV00");
        Analytics.flush();
    }
}
