/*
 * Turns each counted analytics event into one info log line. The channel and version are static,
 * so every instance shares them: init writes them and onEvent only reads them.
 */
package com.dalneno.videopaper.analytics;

import android.content.Context;
import android.util.Log;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.DeviceUtils;

/**
 * Where the numbered analytics events of this app go once AnalyticsAgent has counted them on the
 * device: each one is written to the log, tagged with the app's channel and version so that a
 * log of several builds can be told apart.
 */
public class AnalyticsCallback implements AnalyticsAgent.Callback {

    private static final String TAG = "Analytics";

    /** Distribution channel and version name, read once by {@link #init(Context)}. */
    private static String channel = "";
    private static String versionName = "";

    /**
     * Reads the channel and version the events are tagged with; before this runs they are empty.
     */
    public static void init(Context context) {
        // Only the application context is passed to the lookups, whatever context the caller hands
        // in.
        Context appContext = context.getApplicationContext();
        channel = AnalyticsAgent.getChannel(appContext);
        versionName = DeviceUtils.getVersionName(appContext);
    }

    /**
     * Logs the event as "channel/version eventId[:label]", e.g. "baidu/5.2 10000005:apply".
     */
    @Override
    public void onEvent(Context context, int eventId, String label) {
        StringBuilder sb = new StringBuilder();
        sb.append(channel).append('/').append(versionName).append(' ').append(eventId);
        // Without a label the line ends at the id. For example, channel "ch", version "1.0" and
        // event 42 give "ch/1.0 42"; with the label "x" they give "ch/1.0 42:x".
        if (label != null) {
            sb.append(':').append(label);
        }
        Log.i(TAG, sb.toString());
    }
}
