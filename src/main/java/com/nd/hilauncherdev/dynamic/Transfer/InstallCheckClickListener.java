/*
 * Re-reads network availability into downloadAllowed on every click. Only when it is true does it
 * swap the prompt view for the download view. It then prepares the task from the activity's URL,
 * task id, file name and title, and starts it. Otherwise the screen stays unchanged.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.dalneno.corelib.util.DeviceUtils;

class InstallCheckClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    InstallCheckClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    public void onClick(View view) {
        activity.downloadAllowed = DeviceUtils.isNetworkAvailable(activity.context);
        if (activity.downloadAllowed) {
            activity.promptView.setVisibility(View.GONE);
            activity.downloadView.setVisibility(View.VISIBLE);

            activity.prepareDownload(activity.downloadUrl, activity.taskId, activity.apkFileName, activity.pluginTitle);
            activity.startDownload();
        }
    }
}
