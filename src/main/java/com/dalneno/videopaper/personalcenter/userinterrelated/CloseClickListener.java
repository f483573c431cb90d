/*
 * Close button handler that reports RESULT_OK with no result Intent and then finishes the
 * activity.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PersonalInfoCenterActivity activity;
    CloseClickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
