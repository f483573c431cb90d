/*
 * Builds confirmation dialogs for web content with the platform AlertDialog and the system OK and
 * Cancel labels. Showing and dismissing the dialog is left to the caller.
 */
package com.dalneno.corelib.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs that web pages need answered, such as whether to go on after a certificate error.
 */
public class WebDialogFactory {

    /**
     * A dialog with a title, a message and an OK and a Cancel button. It is returned unshown.
     *
     * @param confirmListener called when OK is tapped
     * @param cancelListener  called when Cancel is tapped
     */
    public static Dialog createConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener confirmListener,
            DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null, and AlertDialog then just closes the dialog on that button.
        // The labels come from android.R, so they follow the device language.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .create();
    }
}
