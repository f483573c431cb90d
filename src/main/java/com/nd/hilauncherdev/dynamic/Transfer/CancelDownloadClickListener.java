/*
 * Handles the cancel button of the transfer screen. With forceUpgrade set, nothing is cancelled.
 * Instead a dialog offers to keep upgrading, which only dismisses it, or to stop, which finishes
 * the activity. Otherwise the state becomes cancelled (1) and the silent task is cancelled.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.dalneno.corelib.download.DownloadManager;
import com.nd.hilauncherdev.dynamic.R;
import com.dalneno.corelib.widget.CommonDialog;

class CancelDownloadClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    CancelDownloadClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    public void onClick(View view) {
        if (activity.forceUpgrade) {
            new CommonDialog.CommonDialogBuilder(activity.context)
                    .setTitle(activity.context.getString(R.string.download_error_apk_title))
                    .setMessage(activity.context.getString(R.string.download_notify_apk_upgrade_content))
                    .setPositiveButton(activity.context.getString(R.string.plugin_update_right_now), new UpgradeDismissListener(this))
                    .setNegativeButton(activity.context.getString(R.string.download_notify_apk_upgrade_stop), new UpgradeExitListener(this))
                    .createDialog().show();
        } else {
            activity.setDownloadState(1);
            DownloadManager.getInstance(activity).cancelSilentTask(activity.taskId, true);

            // All three must hold, so an optional upgrade that is cancelled falls back to opening
            // the plugin already on the device.
            if ((activity.checkResult == PluginResult.NEED_UPGRADE) && activity.downloadAllowed && activity.localPluginReady) {
                activity.openPlugin();
            }

        }
    }
}
