/*
 * Forwards taps on the splash ad image to WelcomActivity.onAdClicked, which alone decides whether
 * the tap opens the ad.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

/**
 * The splash ad image of WelcomActivity: opens the ad.
 */
class WelcomeAdClickListener implements View.OnClickListener {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    WelcomeAdClickListener(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClicked();
    }
}
