/*
 * Handles a click on CommonDialog's negative button: it reports BUTTON_NEGATIVE to the supplied
 * dialog listener and then dismisses the dialog. The listener is called before dismissal and
 * without a null check.
 */
package com.dalneno.corelib.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final CommonDialog.CommonDialogBuilder builder;
    final DialogInterface.OnClickListener listener;
    final CommonDialog dialog;

    NegativeClickListener(CommonDialog.CommonDialogBuilder builder, DialogInterface.OnClickListener listener, CommonDialog dialog) {
        this.builder = builder;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
