/*
 * Dismisses the progress dialog, if any, and toasts the server's failure message; visitorLogin
 * posts it with a null dialog to the main looper, visitorBind with its dialog to the caller's
 * handler.
 */
package com.vellano.account.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;

final class DismissFailureToastTask implements Runnable {
	final ProgressDialog dialog;
	final Context context;
	final HttpResult result;

	DismissFailureToastTask(ProgressDialog dialog, Context context, HttpResult result) {
		this.dialog = dialog;
		this.context = context;
		this.result = result;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
