/*
 * Each stage writes the id and URL to logcat and, once the app context exists, counts the key
 * "stage:apkId", for example "download_failed:7"; the URL is never part of the count.
 */
package com.dalneno.corelib.analytics;

import android.content.Context;
import android.util.Log;

import com.dalneno.corelib.app.AppContext;

/**
 * Counts the start, completion and failure of APK downloads (the apps that ads promote), per APK
 * id, with the counts of {@link AnalyticsAgent}.
 */
public class DownloadStatistics {

    private static final String TAG = "DownloadStatistics";

    public static void logBegin(String apkId, String apkUrl) {
        log("download_begin", apkId, apkUrl);
    }

    public static void logCompleted(String apkId, String apkUrl) {
        log("download_completed", apkId, apkUrl);
    }

    public static void logFailed(String apkId, String apkUrl) {
        log("download_failed", apkId, apkUrl);
    }

    private static void log(String stage, String apkId, String apkUrl) {
        Log.d(TAG, stage + " " + apkId + " " + apkUrl);
        Context context = AppContext.getContext();
        // Before the app context is set, the event is only logged, not counted.
        if (context != null) {
            AnalyticsAgent.record(context, stage + ":" + apkId);
        }
    }
}
