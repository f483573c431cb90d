/*
 * Keeps a counter per key in private preferences and forwards numbered events to an optional app
 * callback. onEvent builds the key from the id and label. The other classes of this package call
 * record directly with their own keys, so every count lands in the same preferences file.
 */
package com.dalneno.corelib.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.corelib.util.DeviceUtils;

/**
 * Numbered analytics events. Each event is counted on the device (SharedPreferences
 * "analytics_agent", one count per event id and label) and then handed to the {@link Callback}
 * that the app sets, which decides where it goes.
 */
public class AnalyticsAgent {

    private static final String PREFS_NAME = "analytics_agent";

    /** Receives every event logged through {@link #onEvent(Context, int, String)}. */
    public interface Callback {
        /**
         * @param eventId the event number
         * @param label   the event's label, or null when it has none
         */
        void onEvent(Context context, int eventId, String label);
    }

    private static Context appContext;
    private static Callback callback;

    /** Keeps the application context; events logged before this still use their own context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void onEvent(Context context, int eventId) {
        onEvent(context, eventId, null);
    }

    /**
     * Counts the event locally, then hands it to the callback when one is set. A null context
     * falls back to the one given to {@link #init(Context)}; with neither, the event is dropped.
     */
    public static void onEvent(Context context, int eventId, String label) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return;
        }
        // Key example: event 5 with label "home" is counted as "5:home", and without a label as
        // "5", so labelled and unlabelled events are counted apart.
        record(ctx, label == null ? String.valueOf(eventId) : eventId + ":" + label);
        // The callback is read once into a local, so a concurrent setCallback cannot change it
        // between the check and the call.
        Callback cb = callback;
        if (cb != null) {
            cb.onEvent(ctx, eventId, label);
        }
    }

    /** Counts the creation of an activity, keyed by its class name. */
    public static void trackActivityCreate(Activity activity) {
        // The activity must be non-null, because its class is read directly.
        record(activity, "activity:" + activity.getClass().getName());
    }

    /** The app's distribution channel. */
    public static String getChannel(Context context) {
        return DeviceUtils.getChannel(context, context.getPackageName());
    }

    /** Adds one to the stored count of the key. */
    static synchronized void record(Context context, String key) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
