/*
 * On a tap, reads the error view's text and starts the login flow through LoginHelper only when
 * that text contains "-8". Any exception from reading the text or logging in is printed and then
 * ignored.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.view.View;

import com.dalneno.corelib.util.LoginHelper;

class NetErrorDetailClickListener implements View.OnClickListener{
    final NetErrorAndSettingView errorView;

    NetErrorDetailClickListener(NetErrorAndSettingView netErrorAndSettingView) {
        this.errorView = netErrorAndSettingView;
    }

    @Override
    public void onClick(View v){
        try {
            String txt = errorView.errorText.getText().toString();
            if (txt.contains("-8")) {
                LoginHelper.login(errorView.getContext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
