/*
 * Handles clicks on the reply prefix: when the clicked view's tag is a Comment, its toPandaUid
 * goes to the adapter's replyListener; any other tag, or no listener, does nothing.
 */
package com.dalneno.videopaper.activity.comment;

import android.view.View;

import com.dalneno.videopaper.model.Comment;

class CommentClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    CommentClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Comment) {
            Comment comment = (Comment) tag;
            if (adapter.replyListener != null) {
                adapter.replyListener.onReply(comment.toPandaUid);
            }
        }
    }
}
