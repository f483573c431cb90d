/*
 * Guide listener for the welcome activity that moves both callbacks onto the UI thread: finishing
 * posts a HideUgcGuideRunnable and showing posts a ShowUgcGuideRunnable, each reaching the
 * activity through this callback.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.videopaper.widget.UgcGuideListener;

class UgcGuideCallback implements UgcGuideListener {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    UgcGuideCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideFinished() {
        activity.runOnUiThread(new HideUgcGuideRunnable(this));
    }

    @Override
    public void onGuideShown() {
        activity.runOnUiThread(new ShowUgcGuideRunnable(this));
    }
}
