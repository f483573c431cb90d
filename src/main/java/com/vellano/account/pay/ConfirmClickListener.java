/*
 * Checks the chosen amount when confirm is clicked. If it is not positive, a long toast asks for a
 * valid amount. Otherwise the payment center opens with the order details as intent extras.
 */
package com.vellano.account.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dian91.account.R;

/**
 * 点击确认充值按钮。
 */
class ConfirmClickListener implements View.OnClickListener {
	final PaymentActionActivity activity;

	ConfirmClickListener(PaymentActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.amount <= 0) {
			Toast.makeText(activity, R.string.payment_choose_right_amount, Toast.LENGTH_LONG)
			     .show();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, PaymentCenterActivity.class);

			// The app id extra is sent only when appId is positive, so a zero or negative id
			// leaves it out.
			if (activity.appId > 0) {
				intent.putExtra("pay_appid", activity.appId);
			}
			// The amount is sent as a float, while the item amount below stays in the product's
			// own type.
			intent.putExtra("pay_amount", ((float) activity.amount));
			intent.putExtra("pay_item_name", activity.goodName);
			// The item amount is amount times ratio, so an amount of 10 with a ratio of 100 gives
			// 1000.
			intent.putExtra("pay_item_amount", activity.amount * activity.ratio);
			intent.putExtra("pay_order_id", activity.orderId);
			intent.putExtra("pay_order_sign", activity.orderSign);

			activity.startActivity(intent);
		}

	}
}
