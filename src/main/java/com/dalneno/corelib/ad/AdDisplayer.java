/*
 * Singleton that reports an ad impression to the ad SDK as an EVENT_SHOW event.
 */
package com.dalneno.corelib.ad;

import android.app.Activity;
import android.content.Context;

import com.dian91.ad.AdvertSDKManager;
import com.dian91.ad.AdvertSDKManager.AdvertInfo;

/**
 * Tells the ad SDK that an ad was put on screen, so the impression is counted.
 */
public class AdDisplayer {

    private static final AdDisplayer instance = new AdDisplayer();

    public static AdDisplayer getInstance() {
        return instance;
    }

    /**
     * @param activity the screen showing the ad, or null; the impression is reported with the
     *                 context either way
     */
    public void show(Context context, Activity activity, AdvertInfo info) {
        // A null ad is ignored, so callers can pass the result of an empty ad queue directly.
        if (info == null) {
            return;
        }
        // The activity is passed to the SDK whenever it is non-null; otherwise the context is
        // used.
        AdvertSDKManager.reportAdEvent(activity != null ? activity : context, info,
                AdvertSDKManager.EVENT_SHOW);
    }
}
