/*
 * Sends a click on the attached view through UploadComposeActivity.onBackPressed, so it follows
 * the activity's normal back handling.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class UploadComposeBackClickListener implements View.OnClickListener {

    final UploadComposeActivity activity;

    UploadComposeBackClickListener(UploadComposeActivity uploadComposeActivity) {
        activity = uploadComposeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
