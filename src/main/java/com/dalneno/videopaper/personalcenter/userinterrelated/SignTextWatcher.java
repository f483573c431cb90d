/*
 * After every edit, writes the text's current length over 50 into the activity's lengthLimitText.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how much of the 50 signature characters are used, e.g. "12/50".
 */
class SignTextWatcher implements TextWatcher {

    final PersonalInfoCenterActivity activity;

    SignTextWatcher(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 units, so ten letters plus one emoji show "12/50". Nothing here
        // keeps the length at or under 50.
        activity.lengthLimitText.setText(s.length() + "/50");
    }
}
