/*
 * Drives the download from one button by reading activity.downloadState. Running goes to paused,
 * paused goes back to running, and cancelled restarts through restartDownload instead of
 * continuing the task. The new state is always set before the DownloadManager or restart call.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.dalneno.corelib.download.DownloadManager;

class PauseResumeClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    PauseResumeClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    // Download state: 0 running, 1 cancelled, 2 paused
    public void onClick(View v) {
        if (activity.downloadState == 0) {
            activity.setDownloadState(2);
            DownloadManager.getInstance(activity).pauseSilentTask(activity.taskId, true);
        } else if (activity.downloadState == 2) {
            activity.setDownloadState(0);
            DownloadManager.getInstance(activity).continuteSilentTask(activity.taskId, true);
        } else if (activity.downloadState == 1) {
            activity.setDownloadState(0);
            activity.restartDownload();
        }
    }
}
