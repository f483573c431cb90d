/*
 * Static holder of the app's identity towards the account server; getAppId ignores its context and
 * returns the static appId, so it reads 0 until init sets it.
 */
package com.dalneno.common.config;

import android.content.Context;

/**
 * Identity of this app towards the account server: the numeric app id (set at start by
 * LoginHelper.init from AppConstants.APP_ID) and the app key.
 */
public class AppConfig {

    /** Numeric app id; 0 until LoginHelper.init has run. */
    public static int appId;

    /** App key; also names the phone-bound flag in Settings.System (AccountLogin.setPhoneBound). */
    public static String appKey;

    public static int getAppId(Context context) {
        return appId;
    }
}
