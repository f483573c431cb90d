/*
 * Closes the payment success screen when the bound view is clicked.
 */
package com.vellano.account.pay;

import android.view.View;

class SuccessCloseClickListener implements View.OnClickListener {
	final PaymentSuccessActivity activity;

	SuccessCloseClickListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
