/*
 * Collects coded events in a static in-memory list. onEvent appends under the list's lock, and
 * flush, also reached through onPageEnd and submit, moves everything out and counts each event
 * through AnalyticsAgent.record. Queued events are lost if the process dies before a flush.
 */
package com.dalneno.corelib.analytics;

import android.content.Context;

import com.dalneno.corelib.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Coded analytics events such as "EA01". Events are held in memory until {@link #flush()}, which
 * adds each one to the counts kept on the device (see {@link AnalyticsAgent}).
 */
public class Analytics {

    private static final List<String> pending = new ArrayList<String>();

    public static void onEvent(String event) {
        synchronized (pending) {
            pending.add(event);
        }
    }

    /** Queues one play-time report, in whole seconds, as the event "play_time:&lt;seconds&gt;". */
    public static void reportPlayTime(String seconds) {
        onEvent("play_time:" + seconds);
    }

    /**
     * Counts every queued event and empties the queue. Before the app context is set the events
     * stay queued for a later flush.
     */
    public static void flush() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        List<String> events;
        synchronized (pending) {
            // The queue is copied and cleared under the lock while the preference writes run
            // outside it, so callers of onEvent are not held up by a flush.
            events = new ArrayList<String>(pending);
            pending.clear();
        }
        for (String event : events) {
            AnalyticsAgent.record(context, event);
        }
    }

    /** Called when a page is left: flushes what the page queued. */
    public static void onPageEnd() {
        flush();
    }

    /** Flushes the queued events. */
    public static void submit() {
        flush();
    }
}
