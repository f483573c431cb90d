package com.dalneno.corelib.widget;

import android.content.DialogInterface;
import android.view.View;

 class NegativeButtonListener implements View.OnClickListener {

	final CommonDialog.CommonDialogBuilder builder;
	final CommonDialog dialog;
	final DialogInterface.OnClickListener listener;

	NegativeButtonListener(CommonDialog.CommonDialogBuilder builder,
			DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	/**
	 * Reports BUTTON_NEGATIVE; wraps the negative button's listener. The listener runs before
	 * dismissal and must be non-null.
	 */
	@Override
	public void onClick(View v) {
		listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
