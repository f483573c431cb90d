/*
 * Turns upgrade-check results into UI on the dynamic parse activity: an available update opens a
 * popup dialog with its info, no update shows a no-new-version toast, and an error shows the
 * returned message as a toast. Each override calls the base listener first.
 */
package com.dalneno.videopaper.publish.activity;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.upgrade.EmptyUpgradeListener;
import com.dalneno.videopaper.upgrade.UpgradeInfo;
import com.dalneno.videopaper.widget.PopupDialog;

/**
 * 版本更新回调
 */
class PublishUrlUpdateCallback extends EmptyUpgradeListener {

    final PublishUrlParseDynamic dynamicActivity;

    PublishUrlUpdateCallback(final PublishUrlParseDynamic publishUrlParseDynamic) {
        this.dynamicActivity = publishUrlParseDynamic;
    }

    @Override
    public void onUpdateAvailable(UpgradeInfo upgradeInfo) {
        super.onUpdateAvailable(upgradeInfo);
        PopupDialog dialog = new PopupDialog(dynamicActivity, upgradeInfo);
        dialog.show();
    }

    @Override
    public void onNoUpdate() {
        super.onNoUpdate();
        ToastUtils.showToast(dynamicActivity.getString(R.string.soft_update_not_found_new_version));
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        ToastUtils.showToast(msg);
    }

}
