/*
 * Positive button of the certificate error dialog: it calls proceed on the handler, so the WebView
 * continues the load despite the reported SslError. The client field is never read.
 */
package com.dalneno.videopaper.message;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class MessageSslProceedListener implements DialogInterface.OnClickListener {
    final MessageWebViewClient client;
    final SslErrorHandler handler;

    MessageSslProceedListener(MessageWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.proceed();
    }
}
