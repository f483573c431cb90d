package com.dalneno.videopaper.activity;

import android.content.DialogInterface;

/**
 * Cancel handler for the native detail dialog; it only dismisses the dialog and leaves the
 * activity and its resource untouched.
 */
class NativeDetailDismissListener implements DialogInterface.OnClickListener {
    final NativeDetailActivity activity;
    NativeDetailDismissListener(NativeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
