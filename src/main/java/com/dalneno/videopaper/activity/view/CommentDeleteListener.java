/*
 * Reply callback from the comment adapter that forwards the comment id, with the detail view's
 * context, to detailView.onPlayStart.
 */
package com.dalneno.videopaper.activity.view;

import com.dalneno.videopaper.activity.comment.CommentAdapter;

class CommentDeleteListener implements CommentAdapter.OnReplyClickListener {

    final VideoDetailView detailView;

    CommentDeleteListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onReply(long commentId) {
        detailView.onPlayStart(detailView.getContext(), commentId);
    }
}
