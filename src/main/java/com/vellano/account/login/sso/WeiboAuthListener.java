/*
 * Receives the Weibo login result. Only a token whose session is valid goes on, posted to the
 * handler as a WeiboTokenRunnable; an invalid token, a cancellation and a failure each show a long
 * toast on the activity and stop there.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class WeiboAuthListener implements WbAuthListener {
	Activity activity;
	Handler handler;
	ProgressDialog progressDialog;

	public WeiboAuthListener(Activity activity_,  Handler handler_,
			ProgressDialog progressDialog_) {
		activity = activity_;
		handler = handler_;
		progressDialog = progressDialog_;
	}

	@Override
	public void onSuccess(Oauth2AccessToken accessToken) {
		// A success callback can still carry a token without a valid session, so the session is
		// checked before posting.
		if (accessToken.isSessionValid()) {
			handler.post(new WeiboTokenRunnable(this,accessToken));
		} else {
			Toast.makeText(activity, "登录异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void cancel() {
		Toast.makeText(activity, "登录取消", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onFailure(WbConnectErrorMessage errorMessage) {
		Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
	}
}
