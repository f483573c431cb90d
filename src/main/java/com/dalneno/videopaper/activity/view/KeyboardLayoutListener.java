/*
 * Watches layout changes of the detail view and reads large jumps of its bottom edge as the
 * keyboard appearing or hiding. It updates isFollowing, the reply target and the comment hint.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;

import video.plugin.dalneno.com.lib_videodetail.R;

class KeyboardLayoutListener implements View.OnLayoutChangeListener {

    final VideoDetailView detailView;

    KeyboardLayoutListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only shifts of at least 200 px count. For example, bottom 1800 and oldBottom 1100 give
        // 700, the keyboard-hidden branch.
        int dbottom = bottom - oldBottom;

        // bottom < oldBottom, 表示键盘弹上来了(or输入法被调出)，否则认为键盘缩回去了(or输入法被收起)
        if (Math.abs(dbottom) >= 200) {
            if (dbottom > 0) {
                detailView.isFollowing = false;
                // A pending comment request is consumed once and keeps the reply target; otherwise
                // the target is cleared and the default hint returns.
                if (detailView.isCommentRequested) {
                    detailView.isCommentRequested = false;
                } else {
                    detailView.replyTarget = null;
                    detailView.setCommentEditHint(detailView.getContext().getString(R.string.detail_say_something));
                }
            } else {
                detailView.isFollowing = true;
                if (detailView.replyTarget != null) {
                    detailView.setCommentEditHint(detailView.getResources().getString(R.string.video_detail_comment_reply) + detailView.replyTarget.nickName);
                }
            }
        }
    }
}
