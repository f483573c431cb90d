/*
 * Negative button of the forced-upgrade dialog shown by UpgradeClickListener. It dismisses the
 * dialog and still opens the plugin through the activity.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {

    final UpgradeClickListener owner;

    UpgradeCancelListener(UpgradeClickListener ctx) { this.owner = ctx; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.openPlugin();
    }
}
