/*
 * A TextWatcher that acts only after each edit, enabling or disabling the send button from the
 * whole current input; the other two callbacks do nothing.
 */
package com.dalneno.videopaper.activity.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the comment send button only while the input holds text that is not just blanks.
 */
class CommentInputWatcher implements TextWatcher {

    final VideoDetailView detailView;
    final View sendButton;

    CommentInputWatcher(VideoDetailView detailView, View sendButton) {
        this.detailView = detailView;
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() drops leading and trailing whitespace, so an input of only spaces leaves the
        // button disabled while " a " enables it. A null Editable also disables the button.
        sendButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString().trim()));
    }
}
