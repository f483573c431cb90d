/*
 * Keeps one periodic JobScheduler job that runs LocationJobService, scheduled or cancelled under a
 * fixed id. Callers use the lazily created singleton. schedule checks the API level, then
 * scheduleJob gets the system service and either keeps a pending job with the same id or builds a
 * new one. The class stores no job state of its own: the system scheduler holds it.
 */
package com.dalneno.lbs.job;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Schedules the periodic job ({@link LocationJobService}) that refreshes the location held by
 * LbsManager. JobScheduler exists from Android 5.0 (API 21); on older systems nothing is scheduled
 * and the location is only taken at launch.
 */
public class LocationJobManager {

    /** Id of the location job in this app's JobScheduler. */
    static final int JOB_ID = 0x4c6273;
    /** Time between two refreshes: 6 hours. */
    static final long REFRESH_INTERVAL = 6 * 60 * 60 * 1000L;

    private static LocationJobManager instance;

    public static synchronized LocationJobManager getInstance() {
        if (instance == null) {
            instance = new LocationJobManager();
        }
        return instance;
    }

    private LocationJobManager() {
    }

    /**
     * Schedules the refresh job, which runs every 6 hours while a network is connected.
     *
     * @param replace true to schedule it anew even when it is already pending (its period starts
     *                over); false leaves a pending job as it is
     */
    public void schedule(Context context, boolean replace) {
        // JobScheduler does not exist below API 21, so this guard must come before any call into
        // scheduleJob.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The application context is passed so that the ComponentName and the service lookup hold
        // no activity.
        scheduleJob(context.getApplicationContext(), replace);
    }

    /** Cancels the refresh job, if one is scheduled. */
    public void cancel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler scheduler = getScheduler(context);
        if (scheduler != null) {
            scheduler.cancel(JOB_ID);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob(Context context, boolean replace) {
        JobScheduler scheduler = getScheduler(context);
        if (scheduler == null) {
            return;
        }
        // Without replace, a pending job with JOB_ID ends the call, so repeated launches do not
        // restart the 6-hour period. With replace, the loop is skipped and the schedule call below
        // overwrites the old job.
        if (!replace) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getId() == JOB_ID) {
                    return;
                }
            }
        }
        // The job needs any connected network and repeats every REFRESH_INTERVAL: 6 * 60 * 60 *
        // 1000 = 21,600,000 ms.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, LocationJobService.class))
                .setPeriodic(REFRESH_INTERVAL)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        // schedule replaces an existing job with the same id, which is why replace starts the
        // period over.
        scheduler.schedule(job);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JobScheduler getScheduler(Context context) {
        // getScheduler takes the application context again, because cancel passes the caller's
        // context unchanged.
        return (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
