/*
 * Used when a third-party login returns user id 0 and phone binding is required: it dismisses the
 * dialog, starts RegisterOrBindActivity by class name with type 1 and the server's register token,
 * then finishes the login screen.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class RegisterRedirectTask implements Runnable {
	final ProgressDialog dialog;
	final Activity activity;
	final String registerToken;

	RegisterRedirectTask(ProgressDialog dialog, Activity activity, String registerToken) {
		this.dialog = dialog;
		this.activity = activity;
		this.registerToken = registerToken;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);

		Intent intent = new Intent();
		intent.setClassName(activity, "com.vellano.account.login.RegisterOrBindActivity");
		intent.putExtra("type", 1);
		intent.putExtra("RegisterToken", registerToken);
		activity.startActivity(intent);
		activity.finish();
	}
}
