/*
 * Opens the plugin directly unless forceUpgrade is set. In that case a dialog appears: the
 * positive button (UpgradeConfirmListener) restores the progress views and retries the download,
 * and the negative one (UpgradeCancelListener) opens the plugin anyway.
 * CancelDownloadClickListener's dialog differs, since its negative button finishes the activity.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.nd.hilauncherdev.dynamic.R;
import com.dalneno.corelib.widget.CommonDialog;

class UpgradeClickListener implements View.OnClickListener {

    final BaseTransferActivity owner;

    UpgradeClickListener(BaseTransferActivity ctx) { this.owner = ctx; }

    public void onClick(View view) {
        if (owner.forceUpgrade) {
            new CommonDialog.CommonDialogBuilder(owner.context)
                    .setTitle(owner.context.getString(R.string.download_error_apk_title))
                    .setMessage(owner.context.getString(R.string.download_notify_apk_upgrade_content))
                    .setPositiveButton(owner.context.getString(R.string.plugin_update_right_now), new UpgradeConfirmListener(this))
                    .setNegativeButton(owner.context.getString(R.string.download_notify_apk_upgrade_stop), new UpgradeCancelListener(this))
                    .createDialog().show();
        } else {
            owner.openPlugin();
        }
    }
}
