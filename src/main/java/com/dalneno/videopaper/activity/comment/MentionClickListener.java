/*
 * Handles clicks on an @-mention: a String tag is parsed with Long.parseLong and passed to
 * replyListener as the user id, so the tag must be a decimal number.
 */
package com.dalneno.videopaper.activity.comment;

import android.view.View;

class MentionClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    MentionClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof String) {
            String userId = (String) tag;
            if (adapter.replyListener != null) {
                adapter.replyListener.onReply(Long.parseLong(userId));
            }
        }
    }
}
