package com.vellano.account.login.sso;

import com.dalneno.corelib.util.TaskExecutor;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Runs on the listener's handler: shows the progress dialog, then reads the token string and uid
 * from the Weibo token and hands them to TaskExecutor as a WeiboLoginRunnable.
 */
class WeiboTokenRunnable implements Runnable {
	final WeiboAuthListener listener;
	final Oauth2AccessToken token;
	
	WeiboTokenRunnable(WeiboAuthListener listener_, Oauth2AccessToken token_) {
		listener = listener_;
		token = token_;
	}
	
	@Override
	public void run() {
		listener.progressDialog.show();
		String accessToken = token.getToken();
		String uid = token.getUid();
		TaskExecutor.execute(new WeiboLoginRunnable(this, accessToken, uid));
	}
}
