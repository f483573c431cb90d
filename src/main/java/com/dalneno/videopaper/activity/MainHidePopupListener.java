/*
 * Login-status listener that refreshes the main screen's user info with false when onLoginResult
 * reports operation 0; any other operation is ignored, and the base onLoginResult is not called.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;

import com.dalneno.corelib.util.LoginHelper;

class MainHidePopupListener extends LoginHelper.LoginStatsListener {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     * @param context  Context
     */
    MainHidePopupListener(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int operation, int source) {
        switch (operation) {
            case 0:
                MainActivity.refreshUserInfo(activity, false);
                break;
        }
    }
}
