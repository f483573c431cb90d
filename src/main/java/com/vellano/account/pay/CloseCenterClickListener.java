/*
 * Closes the payment center screen when the bound view is clicked.
 */
package com.vellano.account.pay;

import android.view.View;

class CloseCenterClickListener implements View.OnClickListener {

	final PaymentCenterActivity activity;

	CloseCenterClickListener(PaymentCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
