/*
 * Delivers a payment outcome by posting a PaymentFinishTask with the result code, content and
 * order id to the given handler.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.os.Handler;

public class PayResultHelper {

	public interface PayResultCallback {
		
	}

	/**
	 * A static slot that clearCallback resets to null.
	 */
	public static PayResultCallback callback = null;

	public static void postPayResult(Activity activity, Handler handler,
			int resultCode, String content, String orderId) {
		handler.post(new PaymentFinishTask(activity, resultCode, content,
				orderId));
	}

	public static void clearCallback() {
		callback = null;
	}
}
