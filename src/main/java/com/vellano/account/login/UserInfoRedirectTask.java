/*
 * Posted by thirdPartyLogin after a new third-party account is registered and refreshed, when the
 * server asks for profile editing; LoginManager.needEditInfo is already true when it runs.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

/**
 * A new third-party account must fill in its profile: opens the app's profile screen and closes
 * the login screen.
 */
final class UserInfoRedirectTask implements Runnable {

	/** The app's profile editing screen, started by class name as it lives outside this library. */
	static final String PROFILE_ACTIVITY =
			"com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity";

	final ProgressDialog dialog;
	final Activity activity;

	UserInfoRedirectTask(ProgressDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	public void run() {
		// Dismissed before finish() so the dialog does not outlive its activity's window.
		AccountLogin.dismissDialog(dialog);

		Intent intent = new Intent();
		intent.setClassName(activity, PROFILE_ACTIVITY);
		activity.startActivity(intent);
		activity.finish();
	}
}
