/*
 * Cancel handler for a native list dialog; it only dismisses the dialog and leaves the item and
 * the list unchanged.
 */
package com.dalneno.videopaper.activity;

import android.content.DialogInterface;

class NativeListDismissListener implements DialogInterface.OnClickListener {
    final NativeListActivity activity;
    NativeListDismissListener(NativeListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
