package com.vellano.account.login.sso;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalneno.corelib.util.TaskExecutor;

/**
 * Runs on the listener's handler: shows the progress dialog, reads "openid" and "access_token"
 * from the QQ response, and hands a QqLoginRunnable carrying both to TaskExecutor.
 */
class QqTokenRunnable implements Runnable {
	final QqAuthListener listener;
	final JSONObject response;
	
	QqTokenRunnable(QqAuthListener listener_,JSONObject response_) {
		listener = listener_;
		response = response_;
	}
	
	@Override
	public void run() {
		try {
			listener.progressDialog.show();
			// getString throws JSONException if either key is absent, and the catch below then
			// skips the login step.
			String uid = response.getString("openid");
			String accessToken = response.getString("access_token");
			TaskExecutor.execute(new QqLoginRunnable(this, accessToken, uid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
