/*
 * Dialog button handler that abandons a download: it dismisses the dialog, sets the activity's
 * download state to 1, deletes the activity's apk file from the download directory, cancels its
 * silent download task by taskId and finishes the activity.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

import com.dalneno.corelib.download.DownloadManager;
import com.nd.hilauncherdev.config.PathConfig;
import com.dalneno.corelib.util.FileUtils2;

class CancelDownloadListener implements
        DialogInterface.OnClickListener {

    final InstallVerifyRunnable owner;

    CancelDownloadListener(InstallVerifyRunnable installVerifyRunnable) {
        this.owner = installVerifyRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.activity.setDownloadState(1);
        FileUtils2.deleteFile(PathConfig.DOWNLOAD_DIR
                + this.owner.owner.activity.apkFileName);
        DownloadManager.getInstance(this.owner.owner.activity).cancelSilentTask(this.owner.owner.activity.taskId, true);

        this.owner.owner.activity.finish();
    }
}
