/*
 * Watches the custom amount field. Before each edit it remembers the text, and after each edit it
 * may trim one character at the caret when that text is over the length cap. It then clears the
 * activity's preset selection and passes the parsed integer to updateAmount.
 */
package com.vellano.account.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 自定义金额的输入处理事件。
 */
class AmountTextWatcher implements TextWatcher {
	final PaymentActionActivity activity;

	AmountTextWatcher(PaymentActionActivity activity) {
		this.activity = activity;

		// With maxLength 5, trimming starts only when the remembered text is longer than five
		// characters.
		maxLength = 5;
	}

	private CharSequence lastText;
	private final int maxLength;
	private int selectionStart;
	private int selectionEnd;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.customAmountInput.getSelectionStart();
		selectionEnd = activity.customAmountInput.getSelectionEnd();

		boolean tooMuch = lastText.length() > maxLength;
		if (lastText != null && tooMuch) {
			// 对超出允许输入最大数的处理
			s.delete(selectionStart - 1, selectionEnd);
			// The caret position comes from the selection read before setText, so the caret can be
			// put back one place, where the removed character was.
			int tempSelection = selectionStart - 1;
			activity.customAmountInput.setText(s);
			// 重新设置光标位置
			activity.customAmountInput.setSelection(tempSelection);
		}

		activity.clearSelection();

		// Empty text counts as 0. For example, "120" gives 120.
		int value = (!TextUtils.isEmpty(s.toString()) ? Integer.valueOf(s.toString()) : 0);
		activity.updateAmount(value);
	}
}
