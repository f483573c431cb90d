/*
 * Click handler that closes the owning detail view's comment popup, whichever view was clicked.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

class ActionDismissListener implements View.OnClickListener {

    final VideoDetailView detailView;

    ActionDismissListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.commentPopup.dismiss();
    }
}
