/*
 * Feeds WebView loading progress into the activity's progress bar and logs each value.
 */
package com.dalneno.videopaper.message;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MessageWebChromeClient extends WebChromeClient {
    final MessageWebViewActivity activity;

    MessageWebChromeClient(MessageWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Values below 100 update the bar and 100 hides it. Nothing here makes the bar visible
        // again for a later page.
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
        Log.d("dev123", "newProgress:" + newProgress);
    }
}
