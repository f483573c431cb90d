/*
 * Dialog button handler that dismisses the dialog, sets the activity's retryCount to 0 and starts
 * the download again on the activity reached through the InstallVerifyRunnable's owner.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {

    final InstallVerifyRunnable owner;

    RetryListener(InstallVerifyRunnable installVerifyRunnable) {
        this.owner = installVerifyRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        this.owner.owner.activity.retryCount = 0;
        this.owner.owner.activity.startDownload();
    }
}
