/*
 * Once the detail layout has been measured, reads the width and window position of the user icon
 * row and of the download button. It passes them to the follow guide view as step two and makes
 * that view visible.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.widget.FollowScribeGuideViewPersonCenter;

class FollowGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final VideoDetailView detailView;

    FollowGuideLayoutListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so the guide is set up on the first layout pass only; global layout
        // callbacks otherwise fire again on every later pass.
        detailView.userIconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int linearLayoutWidth = detailView.userIconLayout.getWidth();
        int DownloadBtnWidth = detailView.downloadButton.getWidth();

        int[] userIconLocation = new int[2];
        detailView.userIconView.getLocationInWindow(userIconLocation);
        int[] DownloadBtnLocation = new int[2];
        detailView.downloadButton.getLocationInWindow(DownloadBtnLocation);
        int userIconY = userIconLocation[1];
        int DownloadBtnY = DownloadBtnLocation[1];
        // The flag under this key is recorded before the guide is shown.
        SharedPrefsHelper.setFlag("tag_is_show_follow_scribe_spxq");

        detailView.followGuideView.setVisibility(View.VISIBLE);
        detailView.followGuideView.setFollowPos(FollowScribeGuideViewPersonCenter.STEP_TWO, linearLayoutWidth, userIconY, DownloadBtnWidth,
                DownloadBtnY);
    }
}
