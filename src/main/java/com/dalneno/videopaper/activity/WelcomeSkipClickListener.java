/*
 * Forwards taps on the skip label to WelcomActivity.onSkipClicked, which ends the splash countdown
 * at once; the listener keeps no state of its own.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * The "skip N" label of WelcomActivity: ends the countdown at once.
 */
class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    WelcomeSkipClickListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSkipClicked();
    }
}
