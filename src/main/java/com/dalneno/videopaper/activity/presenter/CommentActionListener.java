package com.dalneno.videopaper.activity.presenter;

public interface CommentActionListener {
}
