package com.dalneno.videopaper.activity.presenter;

import android.content.Context;

/**
 * 评论动作
 */
public abstract class CommentAction {
	public static final int ACTION_COMMENT_ADD = 1;// 添加评论
	public static final int ACTION_COMMENT_DEL = 2;// 删除评论
	public static final int ACTION_COMMENT_LOGIN_SUCCESS = 3;// 登录成功

	public Context context;
	public CommentActionListener listener;

	public CommentAction(Context context, CommentActionListener commentActionListener) {
		this.listener = commentActionListener;
		this.context = context;
	}

	public abstract boolean canExecute();

}
