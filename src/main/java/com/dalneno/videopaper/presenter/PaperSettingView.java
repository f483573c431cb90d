/*
 * View contract for upgrade progress and upgrade info; it also supplies a Context to its caller.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;

import com.dalneno.videopaper.upgrade.UpgradeInfo;

public interface PaperSettingView {

    void updateProgress(int i, int i2);

    void showUpgradeInfo(UpgradeInfo upgradeInfo);

    Context getContext();
}
