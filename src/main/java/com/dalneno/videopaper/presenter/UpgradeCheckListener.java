/*
 * Listener passed to UpgradeManager.checkUpdate by checkUpgradeOnStart; only an available update
 * matters, which it shows through the manager's uiHandler after the empty base call.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.videopaper.upgrade.EmptyUpgradeListener;
import com.dalneno.videopaper.upgrade.UpgradeInfo;

class UpgradeCheckListener extends EmptyUpgradeListener {
    final WallpaperStartupManager manager;

    UpgradeCheckListener(WallpaperStartupManager wallpaperStartupManager) {
        this.manager = wallpaperStartupManager;
    }

    @Override
    public void onUpdateAvailable(UpgradeInfo info) {
        super.onUpdateAvailable(info);
        this.manager.uiHandler.showUpgradeInfo(info);
    }
}
