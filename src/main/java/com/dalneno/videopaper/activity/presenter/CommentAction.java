package com.dalneno.videopaper.activity.presenter;

import android.content.Context;

import com.dalneno.corelib.api.ApiConstants;
import com.dalneno.corelib.util.BackgroundCall;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.activity.loader.ResourceApi;
import com.dalneno.videopaper.model.Comment;
import com.dalneno.videopaper.personalcenter.ReportActivity;
import com.vellano.account.login.LoginManager;

/**
 * 评论动作
 */
public abstract class CommentAction {
	public static final int ACTION_COMMENT_ADD = 1;// 添加评论
	public static final int ACTION_COMMENT_DEL = 2;// 删除评论
	public static final int ACTION_COMMENT_LOGIN_SUCCESS = 3;// 登录成功
	public static final int ACTION_COMMENT_UPVOTE = 4;

	public Context context;
	public CommentActionListener listener;

	public CommentAction(Context context, CommentActionListener commentActionListener) {
		this.listener = commentActionListener;
		this.context = context;
	}

	public abstract boolean canExecute();

	/**
	 * Sends the comment text on the video resId, a reply to replyTo when it is not null, mentioning
	 * the users atUids (comma-separated ids); the listener hears ACTION_COMMENT_ADD.
	 */
	public void add(final String resId, final String text, final String atUids, final Comment replyTo) {
		TaskExecutor.execute(new Request(ACTION_COMMENT_ADD) {
			@Override
			protected boolean send() {
				return ResourceApi.addComment(uid(), resId, text, atUids, replyTo == null ? 0 : replyTo.commentId, session());
			}
		});
	}

	/** Deletes the comment of the video resId; the listener hears ACTION_COMMENT_DEL. */
	public void delete(final String resId, final Comment comment) {
		TaskExecutor.execute(new Request(ACTION_COMMENT_DEL) {
			@Override
			protected boolean send() {
				return ResourceApi.deleteComment(uid(), resId, comment.commentId, session());
			}
		});
	}

	/**
	 * Upvotes the comment of the video resId, or takes the upvote back; on success the comment's
	 * state and count change before the listener hears ACTION_COMMENT_UPVOTE.
	 */
	public void upvote(final String resId, final Comment comment) {
		TaskExecutor.execute(new Request(ACTION_COMMENT_UPVOTE) {
			@Override
			protected boolean send() {
				boolean taken = ResourceApi.upvoteComment(uid(), resId, comment.commentId,
						comment.isUpvote ? ApiConstants.ACTION_REMOVE : ApiConstants.ACTION_ADD, session());
				if (taken) {
					comment.upvoteCount += comment.isUpvote ? -1 : 1;
					comment.isUpvote = !comment.isUpvote;
				}
				return taken;
			}
		});
	}

	/** Opens the report screen for the comment. */
	public void report(Comment comment) {
		ReportActivity.start(context, comment.commentId, ReportActivity.TYPE_REPORT_COMMENT);
	}

	private long uid() {
		return LoginManager.getInstance().getUserId(context);
	}

	private static String session() {
		return LoginManager.getInstance().getSessionId();
	}

	/** A comment request; the listener hears its result. */
	private abstract class Request extends BackgroundCall {
		final int action;

		Request(int action) {
			this.action = action;
		}

		@Override
		protected void done(boolean success) {
			listener.onCommentAction(action, success);
		}
	}
}
