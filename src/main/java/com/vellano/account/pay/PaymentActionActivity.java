/*
 * Lets the user pick or type an amount to top up. onCreate needs non-empty "pay_order_id" and
 * "pay_order_sign" extras or it finishes at once, and the item name, ratio and comma-separated
 * item list fall back to resources when absent. Each list entry becomes a grid cell whose amount
 * is the entry divided by the ratio, and the first cell starts selected. Selecting a cell goes
 * through updateAmount, which keeps the amount field and its highlighted label in step.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellano.account.login.LoginManager;
import com.dian91.account.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentActionActivity extends Activity {

	/**
	 * Static, so code outside this screen can ask it to close the next time it resumes.
	 */
	public static boolean finishOnResume = false;
	private LayoutInflater inflater;
	private GridView gridView;
	private AmountAdapter adapter;
	private List<AmountItem> amountItems = new ArrayList<PaymentActionActivity.AmountItem>();
	private AmountItem selectedItem = null;
	private TextView maozhuaAmountView = null;
	private TextView hint1View = null;
	private TextView hint2View = null;
	EditText customAmountInput = null;
	public ProgressDialog progressDialog;
	int appId = -1;
	String orderId;
	String orderSign;
	String goodName;
	int ratio = -1;
	private String rechargeItems;
	/**
	 * The amount currently chosen; updateAmount never stores a value below zero here.
	 */
	int amount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payment_action_activty);

		orderId = getIntent().getStringExtra("pay_order_id");
		orderSign = getIntent().getStringExtra("pay_order_sign");
		// Without an order id and signature there is nothing to pay for, so the screen closes
		// before any view is set up.
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderSign)) {
			finish();
			return;
		}
		appId = getIntent().getIntExtra("pay_appid", -1);
		goodName = getIntent().getStringExtra("pay_goodName");
		ratio = getIntent().getIntExtra("pay_ratio", -1);
		rechargeItems = getIntent().getStringExtra(
				"pay_rechargeItems");
		
		if (TextUtils.isEmpty(goodName)) {
			goodName = this.getString(R.string.recharge_good_name);
		}
		// Only a negative ratio, such as the -1 default for a missing extra, is replaced; zero is
		// kept.
		if (ratio < 0) {
			ratio = this.getResources().getInteger(R.integer.recharge_ratio);
		}
		if (TextUtils.isEmpty(rechargeItems)) {
			rechargeItems = this.getString(R.string.recharge_items);
		}

		// Cleared here so a flag left set by an earlier screen does not close this new one on its
		// first resume.
		finishOnResume = false;
		inflater = LayoutInflater.from(this);
		
		if (LoginManager.getInstance().getUserInfo() != null) {
			((TextView) findViewById(R.id.payment_action_user_name))
					.setText(getString(R.string.account_text) + LoginManager.getInstance().getUserInfo().username);
		}
		maozhuaAmountView = (TextView) findViewById(R.id.get_maozhua_amount);
		hint1View = (TextView)findViewById(R.id.payment_action_hint_1);
		hint2View = (TextView)findViewById(R.id.payment_action_hint_2);
		customAmountInput = (EditText) findViewById(R.id.input_custom_pay);
		gridView = (GridView) this.findViewById(R.id.pay_unit_gridview);
		adapter = new AmountAdapter();
		gridView.setAdapter(adapter);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_loading));
		progressDialog.setCancelable(true);
		
		hint1View.setText("请选择充值的" + goodName + "数量");
		hint2View.setText(ratio + goodName +"=1元");
		
		String[] items = rechargeItems.split(",");
		int[] amount = new int[items.length];
		// Lays the entries out in two rows: four entries give two columns.
		gridView.setNumColumns(items.length/2);
		for (int i = 0; i < items.length; i++) {
			// Integer division: with ratio 10, entries "100,200,500,1000" give amounts 10, 20, 50
			// and 100, and an entry of "105" gives 10. Every entry must parse as an integer, or
			// valueOf throws NumberFormatException.
			amount[i] = Integer.valueOf(items[i])/ratio;
			amountItems.add(new AmountItem(amount[i],items[i]));
		}
		// split always returns at least one element, so index zero exists.
		selectItem(amountItems.get(0));
		
		findViewById(R.id.top_pannel_back).setOnClickListener(
				new CancelClickListener(this));

		findViewById(R.id.submit_payment).setOnClickListener(
				new ConfirmClickListener(this));

		customAmountInput.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before finishing so that it affects only one resume.
		if (finishOnResume) {
			finishOnResume = false;
			finish();
		}
	}

	final void updateAmount(int amount) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				String.format(getString(R.string.payment_need_amount),
						"" + amount));
		ForegroundColorSpan span = new ForegroundColorSpan(
				Color.parseColor("#ffffc52d"));
		// Zero or negative input is stored as 0, and the highlight covers the single character at
		// index 4.
		if (amount <= 0) {
			this.amount = 0;
			spannableStringBuilder.setSpan(span, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			this.amount = amount;
			// The highlight runs from index 4 up to, but not including, length+5; for 25 that is
			// indexes 4 to 6.
			spannableStringBuilder.setSpan(span, 4, String.valueOf(amount).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		maozhuaAmountView.setText(spannableStringBuilder);
	}

	final void clearSelection() {
		// Only flags the old item; selectedItem still points at it until selectItem replaces it.
		if (selectedItem != null) {
			selectedItem.selected = false;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does not unset the previous item, so callers that change the choice run clearSelection first
	 * to keep a single cell selected.
	 */
	final void selectItem(AmountItem item) {
		item.selected = true;
		selectedItem = item;
		updateAmount(item.amount);
		adapter.notifyDataSetChanged();
	}

	class AmountItem {
		public int amount;
		public String label;
		public boolean selected;

		public AmountItem(int amount, String label) {
			this.amount = amount;
			this.label = label;
		}
	}

	class AmountAdapter extends BaseAdapter {
		/** The screen, for the click listeners of the cells. */
		final PaymentActionActivity activity = PaymentActionActivity.this;

		@Override
		public int getCount() {
			return amountItems.size();
		}

		@Override
		public Object getItem(int position) {
			return amountItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AmountViewHolder holder;
			// Recycles cells: a new view is inflated and given a holder only when none is offered;
			// otherwise the holder stored in its tag is reused.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.payment_unit_item,
						null);
				holder = new AmountViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (AmountViewHolder) convertView.getTag();
			}

			final AmountItem amountItem = amountItems.get(position);
			holder.titleView.setText(amountItem.label);

			// Set on every bind, because a recycled view may last have shown a different item.
			convertView.setOnClickListener(new ClearAmountClickListener(this,
					amountItem));
			// Both branches set the enabled state and the color, so a recycled cell drops the look
			// of the item it showed before. The selected cell is disabled, so clicking it again
			// does nothing.
			if (amountItem.selected) {
				convertView.setEnabled(false);
				holder.titleView.setTextColor(Color.parseColor("#ffffffff"));
			} else {
				convertView.setEnabled(true);
				holder.titleView.setTextColor(Color.parseColor("#00bcd5"));
			}

			return convertView;
		}
	}

	public class AmountViewHolder {
		public TextView titleView;
	}
}
