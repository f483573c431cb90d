/*
 * On click, empties the custom amount field, clears the preset selection, then selects the item
 * given at construction, reaching the activity through the adapter's activity field.
 */
package com.vellano.account.pay;

import android.view.View;

/**
 * 清空用户输入金额的点击事件。
 */
class ClearAmountClickListener implements View.OnClickListener {
	final PaymentActionActivity.AmountAdapter keyHolder;
	private final PaymentActionActivity.AmountItem callback;

	ClearAmountClickListener(PaymentActionActivity.AmountAdapter holder,
			PaymentActionActivity.AmountItem callback) {
		keyHolder = holder;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		keyHolder.activity.customAmountInput.setText("");
		keyHolder.activity.clearSelection();
		// This runs after clearSelection, so this item ends up as the selected one.
		keyHolder.activity.selectItem(callback);
	}
}
