/*
 * Singleton that reports an ad click to the ad SDK as an EVENT_CLICK event.
 */
package com.dalneno.corelib.ad;

import android.content.Context;

import com.dian91.ad.AdvertSDKManager;
import com.dian91.ad.AdvertSDKManager.AdvertInfo;

/**
 * Tells the ad SDK that an ad was clicked, so the click is counted.
 */
public class AdReporter {

    private static final AdReporter instance = new AdReporter();

    public static AdReporter getInstance() {
        return instance;
    }

    /**
     * @param appId the app's id towards the ad network (AppConstants.APP_ID); the stand-in
     *              SDK's report does not take it
     * @param info  the clicked ad; null does nothing
     */
    public void reportClick(Context context, String appId, AdvertInfo info) {
        // Returns before touching the SDK, so a click on an empty ad slot is never reported.
        if (info == null) {
            return;
        }
        AdvertSDKManager.reportAdEvent(context, info, AdvertSDKManager.EVENT_CLICK);
    }
}
