/*
 * Receives download broadcasts for a BaseTransferActivity and copies their sizes and progress into
 * its fields. The sizes are stored before the task check below, so every broadcast received
 * updates them, and a missing total size is stored as "0.0".
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadStateReceiver extends BroadcastReceiver {
    final BaseTransferActivity activity;

    DownloadStateReceiver(BaseTransferActivity transferActivity) {
        this.activity = transferActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int state = intent.getIntExtra("state", 6);
            this.activity.totalSize = intent.getStringExtra("total_size");
            if (this.activity.totalSize == null) {
                this.activity.totalSize = "0.0";
            }
            this.activity.downloadSize = intent.getStringExtra("download_size");

            // Only broadcasts of this activity's task count. State 7 (failed) posts message 1;
            // other states update the progress. A missing state reads as 6.
            String taskId = intent.getStringExtra("identification");
            if (this.activity.taskId == null || taskId == null || !taskId.equals(this.activity.taskId)) {
                return;
            }
            if (state == 7) {
                this.activity.handler.sendEmptyMessage(1);
            } else {
                // A missing progress reads as 0; the progress callback only hears of it in mode 0,
                // otherwise the value is just stored on the activity.
                this.activity.progress = intent.getIntExtra("progress", 0);

                if (this.activity.mode == 0) {
                    this.activity.progressCallback.onProgress(context, this.activity.progress);
                }
            }
        }
    }
}
