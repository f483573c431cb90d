/*
 * Runs when a payment ends. On status 0 it may open the success screen with the content text,
 * depending on the payment_success_hint resource. For any status it sets
 * PaymentActionActivity.finishOnResume, finishes this activity and clears any registered
 * PayResultHelper callback.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dian91.account.R;

class PaymentFinishTask implements Runnable {
	private final Activity activity;
	private final int status;
	private final String content;
	private final String tradeNo;

	PaymentFinishTask(final Activity activity, final int status, final String content,
			final String tradeNo) {
		this.activity = activity;
		this.status = status;
		this.content = content;
		this.tradeNo = tradeNo;
	}

	@Override
	public void run() {
		final Context context = activity.getApplicationContext();
		// 支付成功
		if (status == 0) {
			// 需要显示成功界面
			if (context.getResources().getBoolean(R.integer.payment_success_hint)) {
				Intent intent = new Intent();
				intent.setClass(activity, PaymentSuccessActivity.class);

				intent.putExtra("pay_content", content);

				activity.startActivity(intent);
			}
		}

		// This flag is set for every status, not only on success.
		PaymentActionActivity.finishOnResume = true;
		activity.finish();

		if (PayResultHelper.callback != null) {
			PayResultHelper.clearCallback();
		}
	}
}
