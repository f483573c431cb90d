/*
 * WebView client for the message web screen that lets the WebView load every URL itself and asks
 * the user how to handle certificate errors. The confirm dialog carries three listeners that share
 * one SslErrorHandler: the positive button proceeds, the negative button cancels, and releasing
 * Back dismisses the dialog and cancels. The remaining overrides only call the superclass.
 */
package com.dalneno.videopaper.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalneno.corelib.webview.WebDialogFactory;
import com.dalneno.videopaper.R;

class MessageWebViewClient extends WebViewClient {
    final MessageWebViewActivity activity;

    MessageWebViewClient(MessageWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning false for every URL keeps navigation inside this WebView.
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Context context = webView.getContext();
        Dialog dialog = WebDialogFactory.createConfirmDialog(context, context
                .getString(R.string.common_alert), context
                .getString(R.string.webview_ssl_msg), new MessageSslProceedListener(this, sslErrorHandler), new MessageSslCancelListener(this, sslErrorHandler));
        // Touching outside cannot close the dialog, so the handler always gets a decision from a
        // button or from Back through the key listener.
        dialog.setCanceledOnTouchOutside(false);
        // The key listener gets the same handler instance as both buttons, so whichever acts first
        // settles the pending load.
        dialog.setOnKeyListener(new MessageSslKeyListener(this, sslErrorHandler));
        dialog.show();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}
