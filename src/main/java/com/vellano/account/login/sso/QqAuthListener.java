/*
 * Receives the QQ login result. A completed response is posted to the handler as a
 * QqTokenRunnable, while errors and cancellation only show a short toast on the activity.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqAuthListener implements IUiListener {

	Activity activity;
	Handler handler;
	ProgressDialog progressDialog;

	public QqAuthListener(Activity activity_, Handler handler_, ProgressDialog progressDialog_) {
		activity = activity_;
		handler = handler_;
		progressDialog = progressDialog_;
	}

	@Override
	public void onComplete(Object response) {
		// With no handler there is nowhere to post, so the response is dropped.
		if(handler==null){
			return;
		}
		// The response is cast, so anything other than a JSONObject throws ClassCastException
		// here.
		JSONObject o = (JSONObject) response;
		handler.post(new QqTokenRunnable(this,o));
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "取消操作", Toast.LENGTH_SHORT).show();
	}
}
