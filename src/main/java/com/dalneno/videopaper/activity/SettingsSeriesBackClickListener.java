/*
 * Back button handler for the series settings screen; the click is routed to the activity's
 * onBackPressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class SettingsSeriesBackClickListener implements View.OnClickListener {
    final SettingsSeriesActivity activity;
    SettingsSeriesBackClickListener(SettingsSeriesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
