/*
 * Wi-Fi tip dialog listener. Submit sets the static showWifiTip, shared by every VideoDetailView,
 * and then clicks the download button programmatically. Cancel clears it.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;

class PlayClickListener implements CircleDownTipDialog.OnDialogButtonClickListener {

    final VideoDetailView detailView;

    PlayClickListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSubmitClick(View v) {
        VideoDetailView.showWifiTip = true;
        detailView.downloadButton.performClick();
    }

    @Override
    public void onCancelClick(View v) {
        VideoDetailView.showWifiTip = false;
    }
}
