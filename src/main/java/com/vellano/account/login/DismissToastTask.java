/*
 * Shown when phone registration fails: it dismisses the progress dialog and toasts the message
 * from the HttpResult, leaving the activity open, unlike FailureFinishTask.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;

final class DismissToastTask implements Runnable {
	final ProgressDialog dialog;
	final Activity activity;
	final HttpResult result;

	DismissToastTask(ProgressDialog dialog, Activity activity, HttpResult result) {
		this.dialog = dialog;
		this.activity = activity;
		this.result = result;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
