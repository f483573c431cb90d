/*
 * Positive button of CancelDownloadClickListener's forced-upgrade dialog. It only dismisses, so
 * the download state and task stay untouched.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

class UpgradeDismissListener implements DialogInterface.OnClickListener {

    final CancelDownloadClickListener owner;

    UpgradeDismissListener(CancelDownloadClickListener ctx) { this.owner = ctx; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
