/*
 * Builds the whole upgrade dialog in its constructor from UpgradeInfo. Title and message come from
 * the info, whether it can be cancelled follows isForced, and the positive button hands the info
 * to the upgrade manager.
 */
package com.dalneno.videopaper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.upgrade.UpgradeInfo;
import com.dalneno.videopaper.upgrade.UpgradeManager;

/**
 * Offers a found app upgrade: the new version and its change log, with a button that starts the
 * download (UpgradeManager.downloadApk) and one that closes the dialog. A forced upgrade has no
 * closing button and cannot be dismissed by back or an outside touch.
 */
public class PopupDialog extends AlertDialog {

    public PopupDialog(final Context context, final UpgradeInfo info) {
        super(context);
        setTitle(context.getString(R.string.popup_dialog_update_title, info.newVersionName));
        setMessage(info.logging);
        setCancelable(!info.isForced);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The application context is passed, so the download is not tied to the dialog's
                // context.
                UpgradeManager.getInstance().downloadApk(context.getApplicationContext(), info);
            }
        });
        if (!info.isForced) {
            // A null listener still gives a working button, since AlertDialog dismisses itself
            // after any button press.
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        }
    }
}
