/*
 * Forwards check changes of the boy radio button in the sex dialog to
 * PersonalInfoCenterActivity.onSexChecked, which closes the dialog and saves the checked choice.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.widget.CompoundButton;

class BoyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalInfoCenterActivity activity;

    BoyCheckListener(PersonalInfoCenterActivity personalInfoCenterActivity) {
        this.activity = personalInfoCenterActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSexChecked(buttonView, isChecked);
    }
}
