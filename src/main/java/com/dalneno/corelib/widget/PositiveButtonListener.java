package com.dalneno.corelib.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确定按钮点击监听
 *
 */
 class PositiveButtonListener implements View.OnClickListener {

	final CommonDialog.CommonDialogBuilder builder;
	final CommonDialog dialog;
	final DialogInterface.OnClickListener listener;

	PositiveButtonListener(CommonDialog.CommonDialogBuilder builder,
			DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	/**
	 * Reports BUTTON_POSITIVE; wraps the positive button's listener. The listener runs before the
	 * dialog is dismissed and must be non-null.
	 */
	@Override
	public void onClick(View v) {
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
