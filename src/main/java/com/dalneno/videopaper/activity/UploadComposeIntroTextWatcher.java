/*
 * TextWatcher for the description field of UploadComposeIntroActivity; only afterTextChanged does
 * work, trimming overlong text and updating tvTextLengthLimit.
 */
package com.dalneno.videopaper.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the description of UploadComposeIntroActivity within UploadComposeActivity.MAX_TEXT_LENGTH
 * characters (the rest is cut off) and shows its length against that limit, e.g. "12/50".
 */
class UploadComposeIntroTextWatcher implements TextWatcher {
    final UploadComposeIntroActivity activity;

    UploadComposeIntroTextWatcher(UploadComposeIntroActivity activity) {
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
        // With a limit of 50, a paste that brings the text to 62 characters deletes positions 50
        // to 62 and keeps the first 50.
        if (s.length() > UploadComposeActivity.MAX_TEXT_LENGTH) {
            // Deleting fires this watcher again, with the text now within the limit.
            s.delete(UploadComposeActivity.MAX_TEXT_LENGTH, s.length());
            return;
        }
        // Reached only with text within the limit, so the shown count never exceeds the maximum.
        activity.tvTextLengthLimit.setText(s.length() + "/" + UploadComposeActivity.MAX_TEXT_LENGTH);
    }
}
