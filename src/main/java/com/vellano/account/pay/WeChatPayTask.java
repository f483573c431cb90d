/*
 * Dismisses the progress dialog, then hands the PayParam charge string from the order response to
 * the app's own .wxapi.WXPayEntryActivity component and starts it for a result.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;

class WeChatPayTask implements Runnable {
	final PayOrderTask orderTask;

	private final ProgressDialog progressDialog;
	private final Activity activity;
	private final String charge;


	WeChatPayTask(PayOrderTask payOrderTask, ProgressDialog progressDialog, Activity activity,
			String charge) {
		orderTask = payOrderTask;

		this.progressDialog = progressDialog;
		this.activity = activity;
		this.charge = charge;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		String packageName = activity.getPackageName();
		// The component name comes from the running package, so the entry activity must be
		// declared as packageName plus ".wxapi.WXPayEntryActivity".
		ComponentName componentName = new ComponentName(packageName,
				packageName + ".wxapi.WXPayEntryActivity");
		intent.setComponent(componentName);
		intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
		// Request code 1001 is what this activity's onActivityResult receives for this launch.
		activity.startActivityForResult(intent, 1001);
	}
}
