/*
 * Back button handler for the native list screen; the click is routed to the activity's
 * onBackPressed.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class NativeListBackClickListener implements View.OnClickListener {
    final NativeListActivity activity;
    NativeListBackClickListener(NativeListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
