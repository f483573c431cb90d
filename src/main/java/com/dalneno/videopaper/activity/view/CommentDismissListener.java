/*
 * Click handler that dismisses the detail view's comment popup, ignoring which view was clicked.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

class CommentDismissListener implements View.OnClickListener {

    final VideoDetailView detailView;

    CommentDismissListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.commentPopup.dismiss();
    }
}
