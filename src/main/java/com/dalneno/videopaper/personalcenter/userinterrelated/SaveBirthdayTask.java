/*
 * Runs the birthday save away from the picker callback. UserInfo already holds the new date, so
 * this task only calls updateUserInfo and posts BirthdaySavedTask with the result; that task reads
 * birthday and previousBirthday from here.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;

class SaveBirthdayTask implements Runnable {
    final BirthdayPickListener parent;
    final String birthday;
    final String previousBirthday;
    SaveBirthdayTask(BirthdayPickListener parent, String birthday, String previousBirthday) {
        this.parent = parent;
        this.birthday = birthday;
        this.previousBirthday = previousBirthday;
    }

    @Override
    public void run() {
        boolean successful = LoginManager.getInstance().updateUserInfo(parent.activity, parent.activity.handler);
        parent.activity.handler.post(new BirthdaySavedTask(this, successful));
    }
}
