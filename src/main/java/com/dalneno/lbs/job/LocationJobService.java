/*
 * Each run restarts LbsManager's client, posts a FinishTask on the main looper to fire after
 * LOCATE_TIME, and reports that the job is still working. Either the task or an early onStopJob
 * from the system then stops the client. Both paths clear finishTask, the field they share, so
 * only one of them acts on the pending task.
 */
package com.dalneno.lbs.job;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalneno.lbs.manager.LbsManager;

/**
 * The job scheduled by {@link LocationJobManager}: starts LbsManager again, gives the provider
 * {@link #LOCATE_TIME} to deliver a fresh location, then stops it and ends the job.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LocationJobService extends JobService {

    /** How long the location client runs per job: 30 seconds. */
    static final long LOCATE_TIME = 30 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable finishTask;

    @Override
    public boolean onStartJob(JobParameters params) {
        // refresh restarts the client with the keys of the last start. Before any start in this
        // process it does nothing, and the job simply waits out its time.
        LbsManager.getInstance().refresh();
        finishTask = new FinishTask(this, params);
        // 30 * 1000 = 30,000 ms after this, the task stops the client and calls jobFinished.
        handler.postDelayed(finishTask, LOCATE_TIME);
        // The job stays running until FinishTask ends it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Removing the posted task keeps it from calling jobFinished for a job the system has
        // already stopped.
        if (finishTask != null) {
            handler.removeCallbacks(finishTask);
            finishTask = null;
        }
        LbsManager.getInstance().stop();
        // The periodic schedule brings the next run; no retry is asked for.
        return false;
    }

    /** Stops locating and tells the scheduler the job is done. */
    static final class FinishTask implements Runnable {
        final LocationJobService service;
        final JobParameters params;

        FinishTask(LocationJobService service, JobParameters params) {
            this.service = service;
            this.params = params;
        }

        @Override
        public void run() {
            // Cleared first, so a later onStopJob finds nothing to remove.
            service.finishTask = null;
            LbsManager.getInstance().stop();
            service.jobFinished(params, false);
        }
    }
}
