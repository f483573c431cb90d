/*
 * Login-status listener that shows the main screen's message fragment once onLoginResult reports
 * operation 0; any other operation is ignored and the base onLoginResult is not called.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;

import com.dalneno.corelib.util.LoginHelper;

class MainSettingsPopupListener extends LoginHelper.LoginStatsListener {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     * @param context  Context
     */
    MainSettingsPopupListener(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int operation, int source) {
        switch (operation) {
            case 0:
                activity.showMessageFragment();
                break;
        }
    }
}
