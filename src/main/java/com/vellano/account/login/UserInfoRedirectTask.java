package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

final class UserInfoRedirectTask implements Runnable {
	final ProgressDialog dialog;
	final Activity activity;

	UserInfoRedirectTask(ProgressDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);

		Intent intent = new Intent();
		intent.setClassName(activity, "com.vellano.account.login.UserInfoActivity");
		activity.startActivity(intent);
		activity.finish();
	}
}
