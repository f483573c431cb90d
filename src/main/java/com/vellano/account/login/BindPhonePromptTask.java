/*
 * Runnable for the main thread that closes the login progress dialog and replaces the current
 * screen with the register-or-bind screen. finish after startActivity takes the calling activity
 * off the back stack, so back does not return to it.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

/**
 * The logged-in user has no phone number while this app requires one
 * ({@link AccountConfig#requirePhoneBind}): opens the register-or-bind screen (by class name; it
 * is not part of this build's sources) in place of the login screen.
 */
final class BindPhonePromptTask implements Runnable {
	final Activity activity;
	final ProgressDialog dialog;

	BindPhonePromptTask(Activity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);

		Intent intent = new Intent();
		intent.setClassName(activity, "com.vellano.account.login.RegisterOrBindActivity");
		activity.startActivity(intent);
		activity.finish();
	}
}
