/*
 * Builds and sends the order request, then posts the outcome back through the handler as a
 * Runnable. An invalid session posts SessionTimeoutTask, success posts WeChatPayTask with the
 * PayParam string, and a failed result posts PayErrorTask. Any exception instead shows an inline
 * error toast. It reads orderSign and may set appId on the center activity, while the other fields
 * come from the constructor. Every one of these paths dismisses the shared progress dialog.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dalneno.common.http.HttpResult;
import com.vellano.account.login.AccountApi;
import com.dian91.account.R;

import java.util.HashMap;

import org.json.JSONObject;

class PayOrderTask implements Runnable {
	final PaymentCenterActivity centerActivity;

	private final Activity activity;
	private final Handler handler;
	private final int payType;
	private final String partnerSerial;
	private final String goodName;
	private final String goodDescription;
	/**
	 * The amount is sent as text by string concatenation, so 10.0f becomes "10.0".
	 */
	private final float amount;
	private final ProgressDialog progressDialog;

	PayOrderTask(PaymentCenterActivity paymentCenterActivity, Activity activity, Handler handler,
			int payType, String partnerSerial, String goodName, String goodDescription,
			float amount, ProgressDialog progressDialog) {
		centerActivity = paymentCenterActivity;

		this.activity = activity;
		this.handler = handler;
		this.payType = payType;
		this.partnerSerial = partnerSerial;
		this.goodName = goodName;
		this.goodDescription = goodDescription;
		this.amount = amount;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			if (!AccountApi.isSessionValid(activity)) {
				// The session is checked before any request is built, and the timeout task
				// finishes the activity and starts a login.
				handler.post(new SessionTimeoutTask(this, progressDialog, activity));
			} else {
				// if not set app id, then use the default.
				if (centerActivity.appId < 0) {
					// A negative appId means none was given. The default from the payment_app_id
					// integer resource is written back to the activity, so later orders reuse it.
					centerActivity.appId = activity.getResources().getInteger(R.integer.payment_app_id);
				}

				final JSONObject params = new JSONObject();
				params.put("PayType", payType);
				params.put("PartnerId", centerActivity.appId);
				params.put("PartnerOdSerial", partnerSerial);
				params.put("OrderSign", centerActivity.orderSign);
				params.put("GoodName", goodName);
				params.put("GoodEx", goodDescription);
				params.put("Amount", amount + "");

				Log.e("xxxxxxxxxxxxxxxxjson", params.toString());

				final String body = params.toString();
				HashMap<String, String> headers = new HashMap<String, String>();

				// The headers are built from the final body string, so the body must not change
				// between this call and the post.
				AccountApi.buildHeaders(headers, activity, body);
				HttpResult response = AccountApi.post(
						"https://api.account-service.example/pay/InitOrder", headers, body);

				if (response.isSuccess()) {
					String jsonObj = response.getContent();

					JSONObject jsonObject = new JSONObject(jsonObj);
					// getString throws if PayParam is missing, which sends control to the catch
					// block and its payment_error toast.
					String charge = jsonObject.getString("PayParam");
					handler.post(new WeChatPayTask(this, progressDialog, activity, charge));
				} else {
					handler.post(new PayErrorTask(this, progressDialog, activity, response));
				}
			}
		} catch (Exception ex) {
			// Failures here are printed, and the dialog is closed on the handler's thread.
			ex.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(activity, R.string.payment_error, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
