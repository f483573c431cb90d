/*
 * Shows an indeterminate progress dialog, runs a callback on the main thread once the dialog is
 * up, and closes the dialog afterwards. Everything happens in the constructor; the object keeps no
 * state of its own.
 */
package com.nd.hilauncherdev.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a progress dialog while a piece of work runs. The work (the onClick of the given
 * listener, with a null view) runs on the main thread right after the dialog shows; the dialog
 * is closed when it returns. Work that goes on in the background shows its own result.
 */
public class ProgressDialogTask {

    /**
     * @param work           the work
     * @param cancelListener told when the user cancels the dialog, may be null
     * @param cancelable     whether the user can cancel the dialog
     */
    public ProgressDialogTask(Context context, String title, String message, final View.OnClickListener work,
                              DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Posting instead of calling directly lets the dialog draw first; the work runs on a later
        // turn of the main looper, and since it still runs on the main thread the UI is blocked
        // until it returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    work.onClick(null);
                } finally {
                    // The finally closes the dialog even when the work throws, and the exception
                    // still propagates; isShowing skips the dismiss when the user already
                    // cancelled.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
