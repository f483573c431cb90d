package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

import com.dalneno.corelib.download.DownloadManager;
import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.kit.util.FileUtil;

class CancelDownloadListener implements
        DialogInterface.OnClickListener {

    final InstallVerifyRunnable owner;

    CancelDownloadListener(InstallVerifyRunnable installVerifyRunnable) {
        this.owner = installVerifyRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.parent.activity.updateState(1);
        FileUtil.deleteFile(PathConfig.DOWNLOAD_DIR
                + this.owner.parent.activity.fileName);
        DownloadManager.getInstance(this.owner.parent.activity).cancelSilentTask(this.owner.parent.activity.identification, true);

        this.owner.parent.activity.quit();
    }
}
