/*
 * Keeps launch and check times and one-time flags in a private preferences file, so code can ask
 * whether a period has passed since a recorded moment. A caller records the time with recordTime
 * and later asks isWithinPeriod with the same key.
 */
package com.dalneno.corelib.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.corelib.app.AppContext;

/**
 * Time stamps and one-time flags kept under string keys in the SharedPreferences file "tags",
 * read through the application context (AppContext must be set).
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "tags";

    private static SharedPreferences getPreferences() {
        // The file is looked up again on every call and depends on AppContext.getContext() being
        // set.
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the time recorded under key lies less than periodMillis in the past. False when
     * nothing is recorded or the recorded time is later than now (clock set back).
     */
    public static boolean isWithinPeriod(long periodMillis, String key) {
        long last = getPreferences().getLong(key, 0L);
        // The default of 0 means nothing is recorded yet, so a never-run check always counts as
        // due.
        if (last <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - last;
        // With a period of 3600000 and a time recorded 600000 ms ago, elapsed is 600000 and the
        // result is true; a time set later than now gives a negative elapsed and false.
        return elapsed >= 0L && elapsed < periodMillis;
    }

    /** Records the current time under key. */
    public static void recordTime(String key) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after already sees the new time.
        getPreferences().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** Sets the flag named key. */
    public static void setFlag(String key) {
        getPreferences().edit().putBoolean(key, true).apply();
    }

    /** Whether the flag named key has been set. */
    public static boolean hasFlag(String key) {
        return getPreferences().getBoolean(key, false);
    }
}
