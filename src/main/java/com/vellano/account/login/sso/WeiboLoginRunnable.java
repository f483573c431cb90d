package com.vellano.account.login.sso;

import com.vellano.account.login.AccountLogin;

import org.json.JSONObject;

/**
 * Sends the Weibo token and uid to the account login as a JSON body with an empty code. It uses
 * the activity, handler and progress dialog of the listener behind the token runnable and passes 4
 * as the last argument.
 */
class WeiboLoginRunnable implements Runnable {
	final WeiboTokenRunnable weiboTokenRunnable;
	final String accessToken,uid;
	
	WeiboLoginRunnable(WeiboTokenRunnable weiboTokenRunnable_,String accessToken_, String uid_) { 
		weiboTokenRunnable = weiboTokenRunnable_;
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
			AccountLogin.thirdPartyLogin(weiboTokenRunnable.listener.activity,
					weiboTokenRunnable.listener.handler, weiboTokenRunnable.listener.progressDialog, json,
					4);
		} catch (Exception e) {
			// Failures while building the body or logging in are printed and dropped.
			e.printStackTrace();
		}
	}
}
