/*
 * Back button handler for the settings screen; the click is routed to the activity's
 * onBackPressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
