package com.dalneno.videopaper.personalcenter.userinterrelated;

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
            // On failure the row is cleared, while UserInfo.birthday still holds the picked date.
            parent.parent.activity.birthdayItem.setContent("");
        }
        parent.parent.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
    }
}
