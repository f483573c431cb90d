/*
 * Click listener whose handler does nothing, so a click on its view has no effect; it only keeps
 * the activity.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PersonalInfoCenterActivity activity;
    NoOpClickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Do nothing
    }
}
