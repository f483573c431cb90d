/*
 * Closes the hosting payment action screen when the bound view is clicked.
 */
package com.vellano.account.pay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PaymentActionActivity activity;

	CancelClickListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
