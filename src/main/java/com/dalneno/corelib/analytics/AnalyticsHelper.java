/*
 * Counts resource events under one flat key made of all their fields. The static channel is read
 * once, when the class is first used, and callers pass a channel with each call. submitEvent joins
 * every field into the key and records it through AnalyticsAgent.
 */
package com.dalneno.corelib.analytics;

import android.content.Context;

import com.dalneno.corelib.app.AppContext;

/**
 * Resource events (download started/finished/failed, apply succeeded/failed) of a video. Each
 * event is counted on the device like the events of {@link AnalyticsAgent}.
 */
public class AnalyticsHelper {

    public static final int TYPE_DOWNLOAD_START = 1;
    public static final int TYPE_DOWNLOAD_FINISH = 2;
    public static final int TYPE_DOWNLOAD_FAIL = 3;
    public static final int TYPE_APPLY_SUCCESS = 4;
    public static final int TYPE_APPLY_FAIL = 5;

    /** Value of an event field that has nothing to say. */
    public static final int DEFAULT_VALUE = 0;

    /** Source of events from a series (gallery) of videos. */
    public static final int SOURCE_SERIES = 1;

    /** The app's distribution channel, reported with the events; "" before the app context is set. */
    public static String channel = readChannel();

    /**
     * Runs once, at class initialisation; if the app context is not set by then, channel stays ""
     * for the life of the process.
     */
    private static String readChannel() {
        Context context = AppContext.getContext();
        return context == null ? "" : AnalyticsAgent.getChannel(context);
    }

    /**
     * Counts one resource event. Dropped when the app context is not set yet.
     *
     * @param resId   the resource (video) id
     * @param resType the kind of resource
     * @param channel the app's channel
     * @param type    one of the TYPE_ values
     * @param value1  first extra value, or {@link #DEFAULT_VALUE}
     * @param value2  second extra value, or {@link #DEFAULT_VALUE}
     * @param source  where the event came from, e.g. {@link #SOURCE_SERIES}
     */
    public static void submitEvent(String resId, int resType, String channel, int type,
                                   int value1, int value2, int source) {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        // Key example: resType 2, TYPE_DOWNLOAD_FINISH, SOURCE_SERIES, channel "c", values 0 and
        // 0, and resId "42" give "res:2:2:1:c:0:0:42"; each distinct combination keeps its own
        // count.
        AnalyticsAgent.record(context, "res:" + resType + ":" + type + ":" + source + ":" + channel
                + ":" + value1 + ":" + value2 + ":" + resId);
    }
}
