/*
 * Main-thread step after the server answered with a failure. It closes the progress dialog, toasts
 * the message carried in the HttpResult and reports 1 to the listener stored by
 * LoginManager.login. The message comes from the response, so result must be non-null.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;

/**
 * The server refused the login: shows its message and tells the login listener (result 1). The
 * login screen stays open for another try.
 */
final class LoginFailureTask implements Runnable {
	final ProgressDialog dialog;
	final Activity activity;
	final HttpResult result;

	LoginFailureTask(ProgressDialog dialog, Activity activity, HttpResult result) {
		this.dialog = dialog;
		this.activity = activity;
		this.result = result;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
		if (AccountLogin.listener != null) {
			AccountLogin.listener.onLoginResult(1, 0);
		}
	}
}
