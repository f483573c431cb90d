/*
 * Main-thread step for when no login path succeeded. It closes the shared progress dialog, shows a
 * fixed failure toast and reports 1 to the listener stored by LoginManager.login, always with 0 as
 * the second value.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dian91.account.R;

/**
 * Every login way tried failed: shows the generic failure and tells the login listener
 * (result 1). The login screen stays open.
 */
final class LoginDismissTask implements Runnable {
	final ProgressDialog dialog;
	final Activity activity;

	LoginDismissTask(ProgressDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		Toast.makeText(activity, R.string.account_login_fail_detail, Toast.LENGTH_LONG).show();
		if (AccountLogin.listener != null) {
			AccountLogin.listener.onLoginResult(1, 0);
		}
	}
}
