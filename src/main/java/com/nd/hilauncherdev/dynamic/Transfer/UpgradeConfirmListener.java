/*
 * Positive button of UpgradeClickListener's dialog. After dismissing, it shows progress and
 * status, hides the failure view, and calls retryDownload, reaching the activity through the
 * owner's owner field.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;
import android.view.View;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    final UpgradeClickListener owner;

    UpgradeConfirmListener(UpgradeClickListener ctx) { this.owner = ctx; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.progressView.setVisibility(View.VISIBLE);
        owner.owner.statusView.setVisibility(View.VISIBLE);
        owner.owner.failedView.setVisibility(View.GONE);
        owner.owner.retryDownload();
    }
}
