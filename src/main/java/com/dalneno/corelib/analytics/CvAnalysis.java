/*
 * Forwards page, show and click events to one app-set AnInterface and measures page time itself. A
 * start event stores the monotonic clock per page id, and the matching end event removes that
 * entry to compute the duration, so each start should be paired with one end. The context handed
 * on is the caller's, else the one from init, and may be null when neither exists.
 */
package com.dalneno.corelib.analytics;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Page, show and click events of the content pages (page ids such as 98030005). Events are handed
 * to the {@link AnInterface} that the app sets; without one they are dropped. Page start times are
 * kept here so that the end of a page is reported with how long it was shown.
 */
public class CvAnalysis {

    /** Receives the events; the app sets it with {@link #setAnInterface(AnInterface)}. */
    public interface AnInterface {
        void onPageStart(Context context, int pageId);

        /**
         * @param durationMillis time since the page's start event, or 0 when it had none
         */
        void onPageEnd(Context context, int pageId, long durationMillis);

        /**
         * @param pageId     the page
         * @param positionId the place on the page
         * @param resId      the resource (video or ad) shown
         * @param resType    the kind of resource
         */
        void onShow(Context context, int pageId, int positionId, int resId, int resType);

        /** Same arguments as {@link #onShow}, for a click. */
        void onClick(Context context, int pageId, int positionId, int resId, int resType);
    }

    private static AnInterface anInterface;
    private static Context appContext;
    /**
     * Start times by page id; only one open start per page is kept.
     */
    private static final Map<Integer, Long> pageStartTimes = new HashMap<Integer, Long>();

    public static void setAnInterface(AnInterface callback) {
        anInterface = callback;
    }

    /** Keeps the application context, used when an event comes with none. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void submitPageStartEvent(Context context, int pageId) {
        synchronized (pageStartTimes) {
            // elapsedRealtime is monotonic and includes deep sleep, so wall-clock changes do not
            // distort the duration. A second start for the same page before its end replaces the
            // first time.
            pageStartTimes.put(pageId, SystemClock.elapsedRealtime());
        }
        // The time is stored even when no interface is set, so an end reported after
        // setAnInterface still gets its duration.
        AnInterface callback = anInterface;
        if (callback != null) {
            callback.onPageStart(contextOf(context), pageId);
        }
    }

    public static void submitPageEndEvent(Context context, int pageId) {
        Long start;
        synchronized (pageStartTimes) {
            // Removing the entry makes a second end for the same page report 0.
            start = pageStartTimes.remove(pageId);
        }
        // Example: a start at 10000 ms and an end at 13500 ms give 3500; an end with no start
        // gives 0.
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        AnInterface callback = anInterface;
        if (callback != null) {
            callback.onPageEnd(contextOf(context), pageId, duration);
        }
    }

    public static void submitShowEvent(Context context, int pageId, int positionId, int resId, int resType) {
        AnInterface callback = anInterface;
        if (callback != null) {
            callback.onShow(contextOf(context), pageId, positionId, resId, resType);
        }
    }

    public static void submitClickEvent(Context context, int pageId, int positionId, int resId, int resType) {
        AnInterface callback = anInterface;
        if (callback != null) {
            callback.onClick(contextOf(context), pageId, positionId, resId, resType);
        }
    }

    private static Context contextOf(Context context) {
        return context != null ? context : appContext;
    }
}
