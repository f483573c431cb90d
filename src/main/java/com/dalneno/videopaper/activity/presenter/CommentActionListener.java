package com.dalneno.videopaper.activity.presenter;

public interface CommentActionListener {

    /** A comment action (CommentAction.ACTION_*) ended; success tells whether the server took it. */
    void onCommentAction(int action, boolean success);
}
