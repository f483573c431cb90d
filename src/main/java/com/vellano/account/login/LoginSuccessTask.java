/*
 * Run once on login success with the screen and its progress dialog. It closes the dialog and sets
 * LoginManager.loginState to 1, then reports to the listener and drops it before finishing the
 * screen.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Login finished and the user is loaded: tells the login listener (result 0) and closes the
 * login screen.
 */
final class LoginSuccessTask implements Runnable {
	final Activity activity;
	final ProgressDialog dialog;

	LoginSuccessTask(Activity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		LoginManager.loginState = 1;
		if (AccountLogin.listener != null) {
			AccountLogin.listener.onLoginResult(0, 0);
		}
		AccountLogin.clearListener();
		activity.finish();
	}
}
