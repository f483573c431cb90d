/*
 * Installed on the girl radio button and identical to the boy listener. Both call onSexChecked,
 * which maps the button's label to the stored sex value.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.widget.CompoundButton;

class GirlCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalInfoCenterActivity activity;

    GirlCheckListener(PersonalInfoCenterActivity personalInfoCenterActivity) {
        this.activity = personalInfoCenterActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSexChecked(buttonView, isChecked);
    }
}
