/*
 * Loads the ads of two fixed positions through the shared background executor. Both public loaders
 * go through load, which captures the application context and the listener. It then queries the
 * SDK on the worker thread and passes the list on unchanged.
 */
package com.dalneno.corelib.ad;

import android.content.Context;

import com.dalneno.corelib.util.TaskExecutor;
import com.dian91.ad.AdvertSDKManager;
import com.dian91.ad.AdvertSDKManager.AdvertInfo;

import java.util.List;

/**
 * Fetches the full-screen ads of the video screens from the ad SDK: the ads shown when a video is
 * opened and those shown on a double click. The fetch runs on a background thread and the list
 * goes to the listener on that thread.
 */
public class AdLoader {

    /** Ad position of the ads shown when a video is opened. */
    private static final int POSITION_OPEN = 1;

    /** Ad position of the ads shown on a double click. */
    private static final int POSITION_DOUBLE_CLICK = 2;

    private static final AdLoader instance = new AdLoader();

    /** Receives the ads of one fetch. */
    public interface AdLoadListener {
        /**
         * @param ads the ads, possibly empty; called on a background thread
         */
        void onAdsLoaded(List<AdvertInfo> ads);
    }

    public static AdLoader getInstance() {
        return instance;
    }

    public static void loadOpenAds(Context context, AdLoadListener listener) {
        load(context, POSITION_OPEN, listener);
    }

    public static void loadDoubleClickAds(Context context, AdLoadListener listener) {
        load(context, POSITION_DOUBLE_CLICK, listener);
    }

    private static void load(Context context, final int positionId, final AdLoadListener listener) {
        // The application context is taken on the caller's thread, so the background task does not
        // keep an activity alive.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The SDK's list is passed on as it is, neither filtered nor copied; this call
                // blocks the worker thread, not the caller.
                List<AdvertInfo> ads = AdvertSDKManager.getAdvertInfos(appContext, positionId);
                // With a null listener the fetch still runs, and its result is discarded.
                if (listener != null) {
                    listener.onAdsLoaded(ads);
                }
            }
        });
    }
}
