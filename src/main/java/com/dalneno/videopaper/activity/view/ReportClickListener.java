/*
 * Click handler that calls detailView.sendComment for any clicked view, reading nothing from that
 * view.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final VideoDetailView detailView;

    ReportClickListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.sendComment();
    }
}
