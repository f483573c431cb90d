/*
 * Negative button of the same dialog. It dismisses it and finishes the transfer activity, reached
 * through the CancelDownloadClickListener's activity field.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

class UpgradeExitListener implements DialogInterface.OnClickListener {

    final CancelDownloadClickListener owner;

    UpgradeExitListener(CancelDownloadClickListener ctx) { this.owner = ctx; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }
}
