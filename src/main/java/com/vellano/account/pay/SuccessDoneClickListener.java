/*
 * Closes the payment success screen on click, doing the same as SuccessCloseClickListener.
 */
package com.vellano.account.pay;

import android.view.View;

class SuccessDoneClickListener implements View.OnClickListener {
	final PaymentSuccessActivity activity;

	SuccessDoneClickListener(PaymentSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
