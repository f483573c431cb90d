/*
 * Sends a click on the attached view through UploadComposeIntroActivity.onBackPressed, so it
 * follows the activity's normal back handling.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class UploadComposeIntroBackClickListener implements View.OnClickListener {

    final UploadComposeIntroActivity activity;

    UploadComposeIntroBackClickListener(UploadComposeIntroActivity uploadComposeIntroActivity) {
        activity = uploadComposeIntroActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
