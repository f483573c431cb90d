/*
 * Routes button clicks of a CircleDownTipDialog by view id, calling the matching listener method
 * and dismissing the dialog for either button.
 */
package com.dalneno.corelib.widget.dialog;

import android.view.View;

import com.dalneno.corelib.R;

class DialogClickListener implements View.OnClickListener {
	final CircleDownTipDialog dialog;

	DialogClickListener(CircleDownTipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		int subId = view.getId();
		// Submit notifies the listener before dismissing, while cancel dismisses first and then
		// notifies. Clicks from views with any other id are ignored.
		if (subId == R.id.dialog_submit){
			if(null != dialog.listener) {
				dialog.listener.onSubmitClick(view);
			}
			dialog.dismiss();
		}else if (subId == R.id.dialog_cancle){
			dialog.dismiss();
			if(null != dialog.listener) {
				dialog.listener.onCancelClick(view);
			}
		}
	}
}
