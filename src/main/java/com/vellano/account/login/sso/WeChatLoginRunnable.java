package com.vellano.account.login.sso;

import com.vellano.account.login.AccountLogin;

import org.json.JSONObject;

/**
 * Sends the WeChat auth code to the account login as a JSON body whose token and uid are empty,
 * the reverse of the QQ and Weibo bodies. It uses the entry screen's loading dialog and passes 3
 * as the last argument; failures are printed and dropped.
 */
class WeChatLoginRunnable implements Runnable {
	final String code;
	final WeChatAuthRunnable weChatAuthRunnable;
	
	WeChatLoginRunnable(WeChatAuthRunnable weChatAuthRunnable_, String code_) {
		weChatAuthRunnable = weChatAuthRunnable_;
		code = code_;
	}
	
	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("accesstoken", "");
			json.put("uid", "");
			json.put("code", code);
			AccountLogin.thirdPartyLogin(weChatAuthRunnable.activity,
					weChatAuthRunnable.handler,
					weChatAuthRunnable.baseWXEntryActivity.loadingDialog, json,
					3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
