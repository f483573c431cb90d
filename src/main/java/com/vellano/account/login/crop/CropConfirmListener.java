/*
 * On click, runs init again on the crop screen's avatar dialog, which looks up its buttons and
 * attaches listeners anew, then finishes the crop screen with RESULT_OK.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.view.View;

class CropConfirmListener implements View.OnClickListener {
	final CropActivity cropActivity;

	CropConfirmListener(CropActivity cropActivity_) {
		cropActivity = cropActivity_;
	}

	@Override
	public void onClick(View v) {
		cropActivity.avatarDialog.init();
		cropActivity.setResult(Activity.RESULT_OK);
		cropActivity.finish();
	}
}
