/*
 * Shows a payment success message: the "pay_content" extra is formatted into a string resource
 * with part of it highlighted, and the back and finish buttons get their click listeners.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dian91.account.R;

public class PaymentSuccessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.payment_success_activity);
		
		String content = getIntent().getStringExtra("pay_content");
		try {
			// An empty or missing content leaves the text view as the layout defines it.
			if (!TextUtils.isEmpty(content)) {
				SpannableStringBuilder spannable = new SpannableStringBuilder(
						String.format(
								PaymentSuccessActivity.this
										.getString(R.string.payment_success_detail),
								"" + content));
				ForegroundColorSpan span = new ForegroundColorSpan(
						Color.parseColor("#ffffc52d"));
				// Highlights from index 7 up to, but not including, length+7; content "50" covers
				// indexes 7 and 8.
				spannable.setSpan(span, 7, String.valueOf(content).length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) PaymentSuccessActivity.this
						.findViewById(R.id.payment_success_content))
						.setText(spannable);
			}
		} catch (Exception e) {
			// A format or span error is printed, and the text then stays unset; the buttons below
			// are still wired.
			e.printStackTrace();
		}
		this.findViewById(R.id.top_pannel_back).setOnClickListener(
				new SuccessCloseClickListener(this));
		
		this.findViewById(R.id.payment_finish).setOnClickListener(
				new SuccessDoneClickListener(this));
	}
}
