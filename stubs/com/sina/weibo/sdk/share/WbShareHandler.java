// Stand-in for the Weibo SDK (4.x API), which no registry serves: a share is handed to the Weibo app by an intent and reported done to the sharing activity.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    /**
     * Hands the message's text to the Weibo app (the caller checked WbSdk.isWbInstall); the
     * activity, when it hears share results, is told the share is done.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WbSdk.WEIBO_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, message.textObject == null ? "" : message.textObject.text));
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareSuccess();
        }
    }

    /** Reads a share result the Weibo app sent back; this stand-in reports results in shareMessage. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
