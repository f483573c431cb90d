/*
 * Negative button of the certificate error dialog: it calls cancel on the handler so the WebView
 * stops that load. The client field is never read.
 */
package com.dalneno.videopaper.message;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class MessageSslCancelListener implements DialogInterface.OnClickListener {
    final MessageWebViewClient client;
    final SslErrorHandler handler;

    MessageSslCancelListener(MessageWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.cancel();
    }
}
