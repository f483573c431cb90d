/*
 * Redownload button of the invalid-package dialog. Raising redownloadCount moves
 * InstallVerifyRunnable to its two-button dialog after three attempts. Then the state is marked
 * cancelled (1), the rejected file is deleted, the silent task is cancelled, and retryDownload
 * runs.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

import com.dalneno.corelib.download.DownloadManager;
import com.nd.hilauncherdev.config.PathConfig;
import com.dalneno.corelib.util.FileUtils2;

class RedownloadDialogListener implements DialogInterface.OnClickListener {

    final InstallVerifyRunnable owner;

    RedownloadDialogListener(InstallVerifyRunnable owner) { this.owner = owner; }

    public void onClick(DialogInterface dialog, int i) {
        owner.owner.activity.redownloadCount++;
        dialog.dismiss();
        owner.owner.activity.setDownloadState(1);
        FileUtils2.deleteFile(PathConfig.DOWNLOAD_DIR + owner.owner.activity.apkFileName);
        DownloadManager.getInstance(owner.owner.activity).cancelSilentTask(owner.owner.activity.taskId, true);
        owner.owner.activity.retryDownload();
    }
}
