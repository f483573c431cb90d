/*
 * After every edit, deletes each '\n' and '\r' from the nickname text, so pasted multi-line text
 * becomes one line.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the nickname on one line: line breaks typed or pasted into the nickname box are removed.
 */
class NickTextWatcher implements TextWatcher {

    final PersonalInfoCenterActivity activity;

    NickTextWatcher(PersonalInfoCenterActivity activity) {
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
        // Walks from the end, so a deletion only shifts characters that were already checked.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') {
                s.delete(i, i + 1);
            }
        }
    }
}
