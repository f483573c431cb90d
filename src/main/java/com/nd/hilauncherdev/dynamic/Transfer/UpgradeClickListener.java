package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.View;

import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.framework.DialogFactory;

class UpgradeClickListener implements View.OnClickListener {

    final BaseTransferActivity owner;

    UpgradeClickListener(BaseTransferActivity ctx) { this.owner = ctx; }

    public void onClick(View view) {
        if (owner.forceUpgrade) {
            DialogFactory.createDialog(owner.context,
                    -1,
                    owner.context.getString(R.string.download_error_apk_title),
                    owner.context.getString(R.string.download_notify_apk_upgrade_content),
                    owner.context.getString(R.string.plugin_update_right_now),
                    owner.context.getString(R.string.download_notify_apk_upgrade_stop), new UpgradeConfirmListener(this), new UpgradeCancelListener(this)).show();
        } else {
            owner.openPlugin();
        }
    }
}
