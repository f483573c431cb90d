/*
 * Passes the clicked comment's commentPandaUid to the detail view's onPlayStart, together with the
 * detail view's context; the comment is fetched from the detail view's adapter by position.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.videopaper.model.Comment;

class CommentClickListener implements OnItemClickListener {
    
    final VideoDetailView detailView;
    
    CommentClickListener(VideoDetailView detailView){
        this.detailView = detailView;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        Comment comment = detailView.commentAdapter.getItem(position);
        // A position with no comment in the adapter is ignored.
        if (comment == null) return;
        detailView.onPlayStart(detailView.getContext(), comment.commentPandaUid);
    }

}
