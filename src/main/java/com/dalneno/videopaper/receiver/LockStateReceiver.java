/*
 * Answers the unlock broadcast by queueing a report task on TaskExecutor and ignores every other
 * action. The task gets the application context, so it keeps no reference to the context passed to
 * onReceive.
 */
package com.dalneno.videopaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.analytics.DailyReport;
import com.dalneno.corelib.util.TaskExecutor;

/**
 * Registered by ReceiverRegistrar for ACTION_USER_PRESENT: each time the user unlocks the device
 * the daily statistics are reported, off the main thread. DailyReport sends each of them at most
 * once per 24 hours, so further unlocks that day send nothing.
 */
public class LockStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            TaskExecutor.execute(new DailyReportTask(context.getApplicationContext()));
        }
    }

    /** Runs DailyReport.reportDaily; an exception from it is printed, not thrown. */
    static final class DailyReportTask implements Runnable {
        /**
         * This is the application context, so the task does not hold the context of the broadcast.
         */
        final Context context;

        DailyReportTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Catching here keeps a failing report from propagating out of run into the executor's
            // thread; the exception is only printed.
            try {
                DailyReport.reportDaily(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
