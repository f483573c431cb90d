/*
 * Starts a reply when a comment item is clicked, as long as the presenter allows it and the view
 * is not in its following state. The soft keyboard opens on the comment input, the comment becomes
 * the reply target, and the hint becomes the reply prefix followed by the author's nickname.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.model.Comment;

import video.plugin.dalneno.com.lib_videodetail.R;

class ReplyClickListener implements OnItemClickListener {

    final VideoDetailView detailView;
    
    ReplyClickListener(VideoDetailView detailView){
        this.detailView = detailView;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        if (!detailView.contentPresenter.canExecute()) {
            detailView.getContext();
            return;
        }
        // In the following state the keyboard is closed instead and no reply target is set.
        if (detailView.isFollowing) {
            ActivityJumpUtils.hideSoftInput(detailView.commentInput);
            return;
        }
        ActivityJumpUtils.showSoftInput(detailView.commentInput);
        Comment comment = detailView.commentAdapter.getItem(position);
        // The keyboard is already open at this check, so a position without a comment leaves it
        // open with the reply target unchanged.
        if (comment == null) return;
        detailView.replyTarget = comment;
        String replyTo = detailView.getResources().getString(R.string.video_detail_comment_reply) + comment.nickName;
        detailView.setCommentEditHint(replyTo);
    }

}
