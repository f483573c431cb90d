// Stand-in for the Weibo SDK (4.x API), which no registry serves: it keeps the app's AuthInfo and reports Weibo as not installed.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /**
     * Whether the Weibo app can take a share or a login. This stand-in cannot talk to the Weibo
     * app, so it always answers no.
     */
    public static boolean isWbInstall(Context context) {
        return false;
    }
}
