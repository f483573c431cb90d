/*
 * Moves the comment adapter's load callbacks into the detail view's comment panel. It copies the
 * adapter's permission, the total count and a load state into the view. onLoadResult handles empty
 * or message-bearing results, onLoadFinished writes the final count, and onLoadStart does nothing.
 */
package com.dalneno.videopaper.activity.view;

import android.text.TextUtils;

import video.plugin.dalneno.com.lib_videodetail.R;

import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.ToastUtils;

class CommentLoadResultListener implements LoadStateListener {

    final VideoDetailView detailView;

    CommentLoadResultListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onLoadStart(boolean prepend) {
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int code, String msg) {
        // Copied on every result, empty or not.
        detailView.commentPermission = detailView.commentAdapter.permission;
        if (isEmpty) {
            detailView.commentTotalView.setText("");
            detailView.commentStatisticsView.setText(detailView.getContext().getString(R.string.video_detail_commont));
        } else {
            // A message is toasted only for non-empty results; empty results instead clear the
            // total and show the plain comment label.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(msg);
            }
        }

        // 加载完成之后更改View的显示状态
        detailView.commentLoadStateView.setState(2);
    }

    @Override
    public void onLoadFinished(boolean prepend, int accumulated) {
        detailView.commentLoadStateView.setState(0);
        // The count is also written to videoInfo.commentNum. A count of 0 or less shows the plain
        // label; for example 0 gives the label, and 1234 gives NumberFormatUtil's text for 1234.
        detailView.commentTotalView.setText(detailView.commentAdapter.getTotalCount() + "");
        detailView.videoInfo.commentNum = detailView.commentAdapter.getTotalCount();
        detailView.commentPermission = detailView.commentAdapter.permission;
        detailView.commentStatisticsView
                .setText(detailView.videoInfo.commentNum <= 0 ? detailView.getContext().getString(R.string.video_detail_commont)
                        : NumberFormatUtil.format(detailView.videoInfo.commentNum));
    }
}
