/*
 * Bottom-menu handler bound to one comment. It compares the clicked title with the localized
 * report and delete strings and forwards that comment to the detail view's CommentAction
 * presenter; any other title does nothing.
 */
package com.dalneno.videopaper.activity.view;

import video.plugin.dalneno.com.lib_videodetail.R;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.activity.presenter.CommentAction;
import com.dalneno.videopaper.model.Comment;

class CommentMenuListener implements BottomMenuDialog.OnMenuItemClickListener {

    final VideoDetailView detailView;
    final Comment comment;

    CommentMenuListener(VideoDetailView detailView, Comment comment) {
        this.detailView = detailView;
        this.comment = comment;
    }

    @Override
    public void onItemClick(int position, String title) {
        // Items are matched by their displayed text, so editing either string resource changes
        // which item triggers which action.
        if (detailView.getContext().getResources().getString(R.string.video_detail_report).equals(title)) {
            // 点击举报
            AnalyticsAgent.onEvent(detailView.getContext(), 11001010, "report");
            // Report logs two analytics events before calling the presenter, while delete logs
            // one.
            AnalyticsAgent.onEvent(detailView.getContext(), 20001012, "");
            CommentAction presenter = detailView.contentPresenter;
            presenter.report(comment);
        } else if (detailView.getContext().getResources().getString(R.string.video_detail_delete).equals(title)) {
            // 点击删除
            AnalyticsAgent.onEvent(detailView.getContext(), 11001010, "del");
            CommentAction presenter = detailView.contentPresenter;
            // The numeric resId becomes the video id by string concatenation, so 123 becomes
            // "123".
            String videoId = "" + detailView.videoInfo.resId;
            presenter.delete(videoId, comment);
        }
    }
}
