/*
 * Key handler for the certificate error dialog that makes releasing Back dismiss the dialog and
 * cancel the load.
 */
package com.dalneno.videopaper.message;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class MessageSslKeyListener implements DialogInterface.OnKeyListener {
    final MessageWebViewClient client;
    final SslErrorHandler handler;

    MessageSslKeyListener(MessageWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_UP acts, so one Back press cancels once. The down event and every other key
        // return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dialogInterface.dismiss();
            handler.cancel();
            return true;
        }
        return false;
    }
}
