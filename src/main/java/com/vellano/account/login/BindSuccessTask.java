/*
 * Runs on the handler's thread after a successful visitor bind: it dismisses the progress dialog,
 * shows a confirming toast, and closes the screen only when the context is an Activity.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

final class BindSuccessTask implements Runnable {
	final ProgressDialog dialog;
	final Context context;

	BindSuccessTask(ProgressDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public void run() {
		AccountLogin.dismissDialog(dialog);
		Toast.makeText(context, "绑定成功", Toast.LENGTH_LONG).show();
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}
}
