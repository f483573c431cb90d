/*
 * Click handler that calls detailView.openFollowerList for any clicked view, reading nothing from
 * that view.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final VideoDetailView detailView;

    ShareClickListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.openFollowerList();
    }
}
