/*
 * Back button handler for the message web screen. It runs the normal back behaviour and, if that
 * throws, prints the exception and finishes the activity.
 */
package com.dalneno.videopaper.message;

import android.view.View;

class MessageWebBackClickListener implements View.OnClickListener {
    final MessageWebViewActivity activity;

    MessageWebBackClickListener(MessageWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
