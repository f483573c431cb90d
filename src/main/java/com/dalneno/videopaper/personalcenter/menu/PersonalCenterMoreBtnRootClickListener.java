/*
 * Closes the profile menu when its root layout is tapped, by finishing the activity given to the
 * constructor.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

class PersonalCenterMoreBtnRootClickListener implements View.OnClickListener {
    final PersonalCenterMoreBtnActivity activity;

    PersonalCenterMoreBtnRootClickListener(PersonalCenterMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
