/*
 * Shows an order's name and price and a grid of pay methods. onCreate reads the order from intent
 * extras and calls finish when the amount is not positive or the order id or signature is empty.
 * The grid lists the two methods added by initPayMethods. startPayment hands a PayOrderTask to
 * TaskExecutor. A result returned under REQUEST_CODE_PAYMENT is mapped to a numeric code and
 * posted through PayResultHelper on this screen's handler.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.account.login.LoginManager;
import com.dian91.account.R;
import com.dalneno.corelib.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class PaymentCenterActivity extends Activity {

	public static final int REQUEST_CODE_PAYMENT = 1001;
	Handler handler = new Handler();
	private LayoutInflater inflater;
	private List<PayMethod> payMethods = new ArrayList<PayMethod>();
	private int itemAmount;
	int appId = -1;
	float amount = 0;
	String orderId;
	String orderSign;
	String itemName;
	public ProgressDialog progressDialog;
	int payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_center_activty);
		inflater = LayoutInflater.from(this);

		appId = getIntent().getIntExtra("pay_appid", -1);
		amount = getIntent().getFloatExtra("pay_amount", 0);
		itemName = getIntent().getStringExtra("pay_item_name");
		itemAmount = getIntent().getIntExtra("pay_item_amount", 0);
		orderId = getIntent().getStringExtra("pay_order_id");
		orderSign = getIntent().getStringExtra("pay_order_sign");

		if (amount <= 0 || TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(orderSign)) {
			finish();
		}
		if (TextUtils.isEmpty(itemName)) {
			itemName = this.getString(R.string.recharge_good_name);
		}
		// With an item amount of 5 and the name "coins", the label reads "5coins"; a zero or
		// negative amount shows the name alone.
		String itemNameTxt = itemAmount > 0 ? new StringBuilder()
				.append(itemAmount).append(itemName).toString() : itemName;
		((TextView) this.findViewById(R.id.payment_item_name))
				.setText(itemNameTxt);
		((TextView) this.findViewById(R.id.payment_item_price))
				.setText(new StringBuilder().append(formatPrice(""+amount))
						.append(this.getString(R.string.payment_yuan))
						.toString());
		// The account line is filled only when a user is logged in.
		if (LoginManager.getInstance().getUserInfo() != null) {
			((TextView) findViewById(R.id.payment_center_user_name))
					.setText(getString(R.string.account_text) + LoginManager.getInstance()
							.getUserInfo().username);
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_loading));
		progressDialog.setCancelable(true);
		((GridView) findViewById(R.id.account_info_gridview))
				.setAdapter(new PayMethodAdapter());
		findViewById(R.id.top_pannel_back).setOnClickListener(
				new CloseCenterClickListener(this));
		// The adapter reads payMethods on demand, so methods added here after setAdapter still
		// appear in the grid.
		initPayMethods();
	}

	/**
	 * Trims trailing zeros after a decimal point, then a bare trailing point: "10.0" becomes "10."
	 * and then "10". The zero run must reach the end, so "100.0" gives "100". "12.5" is unchanged,
	 * and a string with no point is returned as is.
	 */
	private String formatPrice(String price) {
		if (price.indexOf(".") > 0) {
			price = price.replaceAll("0+?$", "");
			price = price.replaceAll("[.]$", "");
		}
		return price;
	}

	private void initPayMethods() {
		payMethods.add(new PayMethod(PayConstants.payMethodAlipay, this
				.getString(R.string.payment_zhifubao),
				R.drawable.paycenter_zhifubao));
		payMethods.add(new PayMethod(PayConstants.payMethodWeixin, this
				.getString(R.string.payment_weixin),
				R.drawable.paycenter_weixin));
	}
	
	/**
	 * Every result, whatever its request code, goes to handlePayResult with the stored payType.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		handlePayResult(requestCode, resultCode, data, this ,payType);
	}

	public void handlePayResult(int requestCode, int resultCode, Intent data,
			Activity activity, int payType) {
		// Only a RESULT_OK reply to REQUEST_CODE_PAYMENT is read; any other request or result code
		// shows the payment error toast.
		if (requestCode == PaymentCenterActivity.REQUEST_CODE_PAYMENT
				&& resultCode == Activity.RESULT_OK) {
			String payResult = data.getExtras().getString("pay_result");
			// The order id this screen was opened with is reported with the result.
			String paySkn = orderId;
			int resultCode2 = -1;
			// Case-insensitive mapping: success gives 0, fail 1, cancel 2 and invalid 3. Any other
			// value, including null, stays -1.
			if ("success".equalsIgnoreCase(payResult)) {
				resultCode2 = 0;
			} else if ("fail".equalsIgnoreCase(payResult)) {
				resultCode2 = 1;
			} else if ("cancel".equalsIgnoreCase(payResult)) {
				resultCode2 = 2;
			} else if ("invalid".equalsIgnoreCase(payResult)) {
				resultCode2 = 3;
			}
			// Posts itemName as the content.
			PayResultHelper.postPayResult(activity, handler, resultCode2,
					itemName, paySkn);
		} else {
			Toast.makeText(activity, R.string.payment_error, Toast.LENGTH_LONG)
					.show();
		}
	}

	class PayMethod {
		public int payType;
		public String label;
		public int iconRes;

		public PayMethod(int payType, String label, int iconRes) {
			this.payType = payType;
			this.label = label;
			this.iconRes = iconRes;
		}
	}

	class PayMethodAdapter extends BaseAdapter {
		/** The screen, for the click listeners of the pay methods. */
		final PaymentCenterActivity activity = PaymentCenterActivity.this;

		@Override
		public int getCount() {
			return payMethods.size();
		}

		@Override
		public Object getItem(int position) {
			return payMethods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PayMethodViewHolder holder;
			// Uses the same view-holder recycling as the amount grid: a holder is inflated and
			// tagged only when no view is offered.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.payment_center_item,
						null);
				holder = new PayMethodViewHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (PayMethodViewHolder) convertView.getTag();
			}

			final PayMethod payMethod = payMethods.get(position);
			holder.titleView.setText(payMethod.label);
			holder.iconView.setImageResource(payMethod.iconRes);

			// A fresh listener per bind ties the cell to the method shown at this position.
			convertView
					.setOnClickListener(new PayClickListener(this, payMethod));

			return convertView;
		}
	}

	public class PayMethodViewHolder {
		public ImageView iconView;
		public TextView titleView;
	}

	/**
	 * Hands the order request to TaskExecutor as a PayOrderTask built from this screen and all the
	 * given arguments.
	 */
	final void startPayment(Activity a, Handler handler, int payType,
			String itemName, String itemNameText, String itemAmount,
			float amount, ProgressDialog progressDialog) {
		TaskExecutor.execute(new PayOrderTask(this, a, handler, payType,
				itemName, itemNameText, itemAmount, amount,
				progressDialog));
	}
}
