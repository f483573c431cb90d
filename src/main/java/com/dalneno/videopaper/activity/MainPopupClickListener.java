/*
 * Login-status listener that, on operation 0, pauses the person fragment if one exists, logs event
 * P000 and opens the recorder with argument 1.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.util.LoginHelper;

/**
 * MainActivity 登录回调
 */
class MainPopupClickListener extends LoginHelper.LoginStatsListener {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     * @param context  Context
     */
    MainPopupClickListener(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int operation, int source) {
        if (operation == 0) {
            if (activity.personFragment != null) {
                activity.personFragment.onPause();
            }
            Analytics.onEvent("P000");
            com.dalneno.videopaper.wallpaper.VideoPaperRouter.openRecorder(activity, 1);
        }
        // The base handler runs for every operation, after the recorder launch when there is one.
        super.onLoginResult(operation, source);
    }
}
