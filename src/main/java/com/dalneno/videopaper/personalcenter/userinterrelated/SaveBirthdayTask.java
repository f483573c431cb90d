package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;

class SaveBirthdayTask implements Runnable {
    final BirthdayPickListener parent;
    final String birthday;
    SaveBirthdayTask(BirthdayPickListener parent, String birthday) {
        this.parent = parent;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        // The outcome goes to BirthdaySavedTask on the activity handler, which updates the
        // birthday row.
        boolean successful = LoginManager.getInstance().updateUserInfo(parent.activity, parent.activity.handler);
        parent.activity.handler.post(new BirthdaySavedTask(this, successful));
    }
}
