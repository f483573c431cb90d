/*
 * Closes the avatar dialog it was given when the view it listens to is clicked.
 */
package com.vellano.account.login.crop;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	final AvatarPickerDialog dialog;

	CropCancelListener(AvatarPickerDialog dialog_) {
		dialog = dialog_;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
