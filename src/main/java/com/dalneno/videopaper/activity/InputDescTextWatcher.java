package com.dalneno.videopaper.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the description length of UploadComposeActivity against its limit, e.g. "12/50".
 */
class InputDescTextWatcher implements TextWatcher {
    final UploadComposeActivity activity;

    InputDescTextWatcher(UploadComposeActivity activity) {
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
        activity.tvTextLengthLimit.setText(s.length() + "/" + UploadComposeActivity.MAX_TEXT_LENGTH);
    }
}
