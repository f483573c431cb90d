/*
 * Writes the picked province and city names onto the shared UserInfo and saves them with
 * updateUserInfo. If the save returns false, both previous strings are restored. It then posts
 * DismissProgressTask to the activity's handler in every case.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;

class SaveCityTask implements Runnable {
    final CityPickListener parent;
    SaveCityTask(CityPickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // Both old values are kept so that a failed save leaves UserInfo exactly as it was.
            String province = userInfo.province;
            String city = userInfo.city;
            userInfo.province = parent.activity.province.getName();
            userInfo.city = parent.activity.city.getName();
            if (!LoginManager.getInstance().updateUserInfo(parent.activity, parent.activity.handler)) {
                userInfo.province = province;
                userInfo.city = city;
            }
        }
        parent.activity.handler.post(new DismissProgressTask(this));
    }
}
