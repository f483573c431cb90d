/*
 * Back button handler for the native detail screen; the click is routed to the activity's
 * onBackPressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class NativeDetailBackClickListener implements View.OnClickListener {
    final NativeDetailActivity activity;
    NativeDetailBackClickListener(NativeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
