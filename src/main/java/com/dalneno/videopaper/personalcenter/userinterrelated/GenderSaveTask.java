/*
 * Saves a chosen gender code. The new value is written to the shared UserInfo and sent with
 * updateUserInfo, and the old value is put back if that call returns false.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;

class GenderSaveTask implements Runnable {
    final PersonalInfoCenterActivity activity;
    final int gender;
    GenderSaveTask(PersonalInfoCenterActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void run() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            int previousGender = userInfo.sex;
            userInfo.sex = gender;
            // Roll back the local value when the server update fails
            if (!LoginManager.getInstance().updateUserInfo(activity, activity.handler)) {
                userInfo.sex = previousGender;
            }
        }
        // Posted even when there is no UserInfo, so the view leaves UPDATE on both paths.
        activity.handler.post(new DisplayStateTask(this));
    }
}
