/*
 * Back-button listener for the local video list: every click goes to the activity's onBackPressed,
 * so it behaves like the system back key.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class LocalVideoBackClickListener implements View.OnClickListener {
    final LocalVideoListActivity activity;

    /**
     * @param activity LocalVideoListActivity
     */
    LocalVideoBackClickListener(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
