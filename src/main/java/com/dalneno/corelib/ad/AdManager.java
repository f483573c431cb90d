/*
 * Process-wide ad queue per position. requestAds fetches a batch from the SDK and appends it to
 * that position's first-in first-out queue, and getAdInfo removes the oldest ad. Both methods lock
 * the same map, so they may run on different threads, and each queued entry is handed out once at
 * most.
 */
package com.dalneno.corelib.ad;

import android.content.Context;
import android.util.SparseArray;

import com.dian91.ad.AdvertSDKManager;
import com.dian91.ad.AdvertSDKManager.AdvertInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Fetches ads from the ad SDK per ad position and hands them out one at a time, so each ad slot
 * of a feed gets its own ad.
 */
public class AdManager {

    private static AdManager instance;

    private final Context context;
    /** Ads fetched but not handed out yet, by position id. */
    private final SparseArray<LinkedList<AdvertInfo>> pendingAds = new SparseArray<LinkedList<AdvertInfo>>();

    private AdManager(Context context) {
        // Holds only the application context, since the singleton outlives any activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot create two instances; later calls ignore their
     * context argument.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Asks the SDK for the ads of a position and queues them. Makes a network call in a real SDK,
     * so call it off the main thread.
     */
    public void requestAds(int positionId) {
        List<AdvertInfo> ads = AdvertSDKManager.getAdvertInfos(context, positionId);
        // A null or empty answer leaves any ads already queued untouched.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        synchronized (pendingAds) {
            LinkedList<AdvertInfo> queue = pendingAds.get(positionId);
            if (queue == null) {
                queue = new LinkedList<AdvertInfo>();
                pendingAds.put(positionId, queue);
            }
            // Repeated requests append, so an ad the SDK returns again is queued again.
            queue.addAll(ads);
        }
    }

    /** Takes the next queued ad of the position, or null when none is left. */
    public AdvertInfo getAdInfo(int positionId) {
        synchronized (pendingAds) {
            LinkedList<AdvertInfo> queue = pendingAds.get(positionId);
            // poll returns null on an empty queue, so an exhausted position and an unknown
            // position look alike.
            return queue == null ? null : queue.poll();
        }
    }
}
