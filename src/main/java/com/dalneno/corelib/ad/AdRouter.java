package com.dalneno.corelib.ad;

import android.content.Context;

import com.dian91.ad.AdvertSDKManager;

/**
 * Entry to the ad SDK.
 */
public class AdRouter {

    /** Starts the ad SDK; called once from the Application. */
    public static void init(Context context) {
        AdvertSDKManager.init(context.getApplicationContext());
    }
}
