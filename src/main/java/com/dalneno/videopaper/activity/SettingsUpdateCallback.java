/*
 * Upgrade check callback for the settings screen. Each outcome first runs the EmptyUpgradeListener
 * behaviour. A new version then opens a PopupDialog with its info, no update shows a toast, and an
 * error toasts its message.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.upgrade.EmptyUpgradeListener;
import com.dalneno.videopaper.upgrade.UpgradeInfo;
import com.dalneno.videopaper.widget.PopupDialog;

class SettingsUpdateCallback extends EmptyUpgradeListener {
    final SettingsActivity activity;
    SettingsUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUpdateAvailable(UpgradeInfo info) {
        super.onUpdateAvailable(info);
        new PopupDialog(activity, info).show();
    }
    @Override
    public void onNoUpdate() {
        super.onNoUpdate();
        ToastUtils.showToast(activity.getString(R.string.soft_update_not_found_new_version));
    }
    @Override
    public void onError(int exception, String errorMsg) {
        super.onError(exception, errorMsg);
        // Only errorMsg is shown; the numeric exception code is passed to super and not displayed.
        ToastUtils.showToast(errorMsg);
    }
}
