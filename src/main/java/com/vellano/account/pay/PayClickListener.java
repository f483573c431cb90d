/*
 * Handles a tap on a pay method. A non-positive amount gets a short toast. Otherwise it shows the
 * progress dialog, stores the method's payType on the activity and calls startPayment, with
 * itemName passed as both name and description.
 */
package com.vellano.account.pay;

import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;

class PayClickListener implements View.OnClickListener {
	final PaymentCenterActivity.PayMethodAdapter holder;
	private final PaymentCenterActivity.PayMethod callback;

	PayClickListener(PaymentCenterActivity.PayMethodAdapter holder,
			PaymentCenterActivity.PayMethod callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (holder.activity.amount <= 0) {
			Toast.makeText(holder.activity, holder.activity.getString(R.string.payment_wrong_amount),
					Toast.LENGTH_SHORT)
			     .show();
		} else {
			// The dialog is shown before startPayment and is dismissed later by whichever result
			// task is posted.
			holder.activity.progressDialog.show();

			holder.activity.payType = callback.payType;
			holder.activity.startPayment(holder.activity, holder.activity.handler, callback.payType,
					holder.activity.orderId, holder.activity.itemName, holder.activity.itemName,
					holder.activity.amount, holder.activity.progressDialog);
		}
	}
}
