package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.dalneno.corelib.download.DownloadManager;
import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.framework.DialogFactory;

class CancelDownloadClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    CancelDownloadClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    public void onClick(View view) {
        if (activity.forceUpgrade) {
            DialogFactory.createDialog(
                    activity.context,
                    -1,
                    activity.context.getString(R.string.download_error_apk_title),
                    activity.context.getString(R.string.download_notify_apk_upgrade_content),
                    activity.context.getString(R.string.plugin_update_right_now),
                    activity.context.getString(R.string.download_notify_apk_upgrade_stop),
                    new UpgradeDismissListener(this),
                    new UpgradeExitListener(this)).show();
        } else {
            activity.setDownloadState(1);
            DownloadManager.getInstance(activity).cancelSilentTask(activity.taskId, true);

            if ((activity.checkResult == PluginChecker.PluginResult.NEED_UPGRADE) && activity.downloadAllowed && activity.localPluginReady) {
                activity.openPlugin();
            }

        }
    }
}
