/*
 * Closes the profile menu when its cancel entry is tapped, by finishing the activity given to the
 * constructor.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

class PersonalCenterMoreBtnCancelClickListener implements View.OnClickListener {
    final PersonalCenterMoreBtnActivity activity;

    PersonalCenterMoreBtnCancelClickListener(PersonalCenterMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
