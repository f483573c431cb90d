package com.vellano.account.login.sso;

import com.vellano.account.login.AccountLogin;

import org.json.JSONObject;

/**
 * Sends the QQ access token and openid to the account login as a JSON body with an empty code. It
 * uses the activity, handler and progress dialog held by the listener behind the token runnable,
 * and passes 2 as the last argument.
 */
class QqLoginRunnable implements Runnable {
	final String accessToken, uid;
	final QqTokenRunnable qqTokenRunnable;
	
	QqLoginRunnable(QqTokenRunnable qqTokenRunnable_, String accessToken_, String uid_) {
		qqTokenRunnable = qqTokenRunnable_;
		accessToken = accessToken_;
		uid = uid_;
	}
	
	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("accesstoken", accessToken);
			json.put("uid", uid);
			json.put("code", "");
			
			AccountLogin.thirdPartyLogin(qqTokenRunnable.listener.activity,
					qqTokenRunnable.listener.handler, qqTokenRunnable.listener.progressDialog, json,
					2);
		} catch (Exception e) {
			// Any failure, whether in building the JSON or in the login call, is printed and
			// dropped.
			e.printStackTrace();
		}
	}
}
