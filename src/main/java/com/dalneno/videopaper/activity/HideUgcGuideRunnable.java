/*
 * Runs on the UI thread when the UGC guide finishes: it hides the guide container, sets the shown
 * flag in shared preferences, then starts the welcome flow.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import com.dalneno.corelib.util.prefs.SharedPrefsHelper;

class HideUgcGuideRunnable implements Runnable {
    final UgcGuideCallback callback;

    /**
     * @param callback UgcGuideCallback
     */
    HideUgcGuideRunnable(UgcGuideCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.ugcGuideContainer.setVisibility(View.GONE);
        SharedPrefsHelper.setFlag("tag_is_show_ugc_user_guide");
        callback.activity.startWelcome();
    }
}
