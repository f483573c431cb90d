/*
 * Posted by updateProfile when the session is no longer valid: it toasts the timeout message,
 * calls LoginManager's login with a null callback, and finishes the current screen.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.widget.Toast;

import com.dian91.account.R;

final class SessionTimeoutExitTask implements Runnable {
	final Activity activity;

	SessionTimeoutExitTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		Toast.makeText(activity, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();

		LoginManager.getInstance().login(activity, (AccountLogin.LoginCallback) null);
		
		activity.finish();
	}
}
