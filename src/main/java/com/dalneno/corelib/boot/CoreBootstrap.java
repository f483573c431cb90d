/*
 * Groups the library's start-up work into three static steps. initHttpParams stores the
 * application context in AppContext, which the other steps and the rest of the library read.
 * initStatistics hands the daily report to TaskExecutor so onCreate does not wait for it.
 * installHooks flushes the Analytics queue.
 */
package com.dalneno.corelib.boot;

import android.content.Context;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.DailyReport;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.TaskExecutor;

/**
 * The library's start-up steps, called by the application's onCreate in this order:
 * {@link #initHttpParams}, {@link #initStatistics}, then (after the app set up its analytics)
 * {@link #installHooks}.
 */
public class CoreBootstrap {

    /**
     * Sets the application context the library reads everywhere (AppContext); the common request
     * headers (version, channel) come from it. Must run first.
     */
    public static void initHttpParams(Context context) {
        // Every reader of AppContext.getContext gets null until this has run.
        AppContext.init(context);
    }

    /** Sends the daily statistics that are due, on a background thread. */
    public static void initStatistics(final Context context) {
        // Taken before the task is queued, so the background task holds the application context
        // and not an activity passed in.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the report is printed and swallowed, so it never propagates
                // out of run.
                try {
                    DailyReport.reportDaily(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Counts the analytics events that were queued before the analytics were set up. */
    public static void installHooks(Context context) {
        // The context parameter is not used.
        Analytics.flush();
    }
}
