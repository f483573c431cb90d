package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;

class BirthdaySavedTask implements Runnable {
    final SaveBirthdayTask parent;
    final boolean successful;
    BirthdaySavedTask(SaveBirthdayTask parent, boolean successful) {
        this.parent = parent;
        this.successful = successful;
    }

    @Override
    public void run() {
        if (successful) {
            parent.parent.activity.birthdayItem.setContent(parent.birthday);
        } else {
            // On failure UserInfo.birthday goes back to the value before the pick, and the row is
            // cleared; DISPLAY shows that value in it again.
            LoginManager.getInstance().getUserInfo().birthday = parent.previousBirthday;
            parent.parent.activity.birthdayItem.setContent("");
        }
        parent.parent.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
    }
}
