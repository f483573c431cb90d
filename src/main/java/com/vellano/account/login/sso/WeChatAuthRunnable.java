package com.vellano.account.login.sso;

import android.app.Activity;
import android.os.Handler;

import com.dalneno.corelib.util.TaskExecutor;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Posted from the WeChat entry screen after a successful auth. It shows that screen's loading
 * dialog and hands the auth code to TaskExecutor as a WeChatLoginRunnable, which reads the
 * activity, handler and dialog back through this object.
 */
class WeChatAuthRunnable implements Runnable {
	final BaseWXEntryActivity baseWXEntryActivity;
	final SendAuth.Resp resp;
	final Activity activity;
	final Handler handler;
	
	WeChatAuthRunnable(BaseWXEntryActivity baseWXEntryActivity_, SendAuth.Resp resp_, Activity activity_, Handler handler_) {
		baseWXEntryActivity = baseWXEntryActivity_;
		resp = resp_;
		activity = activity_;
		handler = handler_;
	}
	
	@Override
	public void run() {
		baseWXEntryActivity.loadingDialog.show();
		
		String code = resp.code;
		
		TaskExecutor.execute(new WeChatLoginRunnable(this,code));
	}
}
