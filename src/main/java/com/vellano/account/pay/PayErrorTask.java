package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Runs when the order request fails. It closes progress and shows the server's error message as a
 * long toast.
 */
class PayErrorTask implements Runnable {
	final PayOrderTask orderTask;

	private final ProgressDialog progressDialog;
	private final Activity activity;
	private final com.dalneno.network.http.HttpResult response;

	PayErrorTask(PayOrderTask payOrderTask, ProgressDialog progressDialog, Activity activity,
			com.dalneno.network.http.HttpResult response) {
		orderTask = payOrderTask;

		this.progressDialog = progressDialog;
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_LONG).show();
	}
}
