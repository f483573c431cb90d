/*
 * Confirm-dialog listener for the detail view. Both buttons log the same analytics event. Only
 * submit then clears shouldPlay, before calling resumePlay, so the flag is already false when
 * resumePlay runs.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;

class DeleteConfirmListener implements CircleDownTipDialog.OnDialogButtonClickListener {

    final VideoDetailView detailView;

    DeleteConfirmListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSubmitClick(View v) {
        AnalyticsAgent.onEvent(detailView.getContext(), 25000905, "");
        detailView.shouldPlay = false;
        detailView.resumePlay();
    }

    @Override
    public void onCancelClick(View v) {
        AnalyticsAgent.onEvent(detailView.getContext(), 25000905, "");
    }
}
