/*
 * Posted to the handler when the order request returns a non-success result. It closes the
 * progress dialog and shows the result's message in a long toast.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;

class PayErrorTask implements Runnable {
	final PayOrderTask orderTask;

	private final ProgressDialog progressDialog;
	private final Activity activity;
	private final HttpResult response;

	PayErrorTask(PayOrderTask payOrderTask, ProgressDialog progressDialog, Activity activity,
			HttpResult response) {
		orderTask = payOrderTask;

		this.progressDialog = progressDialog;
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
	}
}
