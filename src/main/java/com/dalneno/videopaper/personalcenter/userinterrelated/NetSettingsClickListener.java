/*
 * Opens the system Wi-Fi settings screen from the network error view. FLAG_ACTIVITY_NEW_TASK is
 * set because the view's context need not be an Activity. If startActivity throws, for example
 * when no activity handles the intent, a short toast is shown instead.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class NetSettingsClickListener implements View.OnClickListener{
    final NetErrorAndSettingView errorView;

    NetSettingsClickListener(NetErrorAndSettingView netErrorAndSettingView) {
        this.errorView = netErrorAndSettingView;
    }

    @Override
    public void onClick(View v){
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            errorView.getContext().startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showToast(R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT);
        }
    }
}
