/*
 * Handles an expired session on the handler's thread. It dismisses the progress dialog, shows the
 * session timeout toast through the application context, starts a login and finishes the activity.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.vellano.account.login.AccountLogin;
import com.vellano.account.login.LoginManager;
import com.dian91.account.R;

class SessionTimeoutTask implements Runnable {
	final PayOrderTask orderTask;

	private final ProgressDialog progressDialog;
	private final Activity activity;

	SessionTimeoutTask(PayOrderTask payOrderTask, ProgressDialog progressDialog, Activity activity) {
		orderTask = payOrderTask;

		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), R.string.account_session_timeout,
				Toast.LENGTH_SHORT)
		     .show();
		// Login is started with a null callback, so nothing here resumes the payment after the
		// user signs in.
		LoginManager.getInstance().login(activity, (AccountLogin.LoginCallback) null);
		activity.finish();
	}
}
