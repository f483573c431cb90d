package com.dalneno.videopaper.activity;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.analytics.DailyReport;

class MainAnalyticsRunnable implements Runnable {
    final MainStartupRunnable runnable;

    /**
     * @param runnable MainStartupRunnable
     */
    MainAnalyticsRunnable(MainStartupRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Refreshes with true. Sex and age are reported only when a user is logged in; the sex code
     * is passed as its decimal text ("1", "2").
     */
    @Override
    public void run() {
        MainActivity.refreshUserInfo(runnable.activity, true);
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String sex = String.valueOf(userInfo.sex);
            int age = userInfo.age;
            DailyReport.reportUserSexAge(runnable.activity.getApplicationContext(), sex, age);
        }
    }
}
