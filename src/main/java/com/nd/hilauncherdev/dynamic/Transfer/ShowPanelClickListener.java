/*
 * Restores the progress and status views, hides the failure view, then calls retryDownload. These
 * are the same steps as UpgradeConfirmListener, but without a dialog.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

    final BaseTransferActivity activity;

    ShowPanelClickListener(BaseTransferActivity ctx) { this.activity = ctx; }

    public void onClick(View view) {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.statusView.setVisibility(View.VISIBLE);
        activity.failedView.setVisibility(View.GONE);
        activity.retryDownload();
    }
}
