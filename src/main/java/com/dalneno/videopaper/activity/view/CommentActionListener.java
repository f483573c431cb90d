/*
 * Turns a click on a comment row into an upvote request. The comment at the clicked position is
 * looked up in the detail view's adapter and passed to the content presenter with the current
 * video's id.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.model.Comment;

class CommentActionListener implements OnItemClickListener {
    
    final VideoDetailView detailView;
    
    CommentActionListener(VideoDetailView detailView){
        this.detailView = detailView;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        Comment comment = detailView.commentAdapter.getItem(position);
        // A position with no comment in the adapter is ignored.
        if (comment == null) return;
        // Whatever isUpvote holds, the call is the same: the video id as a string built from
        // videoInfo.resId, plus the comment.
        if (comment.isUpvote) {
            String videoId = "" + detailView.videoInfo.resId;
            detailView.contentPresenter.upvote(videoId, comment);
        } else {
            String videoId = "" + detailView.videoInfo.resId;
            detailView.contentPresenter.upvote(videoId, comment);
        }
    }

}
