/*
 * Back button handler that sends the click through the activity's onBackPressed, so it acts like
 * the system back key.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

class FollowerBackClickListener implements View.OnClickListener {

    final FollowerListActivity activity;

    FollowerBackClickListener(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
