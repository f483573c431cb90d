// Stand-in for the Weibo SDK (4.x API), which no registry serves: shares go nowhere, as there is no Weibo app to take them.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    /**
     * Would hand the message to the Weibo app. The stand-in has none (WbSdk.isWbInstall is
     * false), so nothing is sent and no result will come back.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    /**
     * Reads a share result the Weibo app sent back. No Weibo app answers the stand-in, so an
     * intent never holds one and nothing is reported.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
