/*
 * Handles the final birthday choice. The row text and the shared UserInfo take the new
 * "year-month-day" value at once and the view goes to UPDATE. SaveBirthdayTask then saves it
 * through TaskExecutor, and BirthdaySavedTask later settles the row and restores DISPLAY.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.widget.date.DatePickerDialog;

class BirthdayPickListener implements DatePickerDialog.DateSetListener {
    final PersonalInfoCenterActivity activity;
    BirthdayPickListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String year, String month, String day) {
        String date = year + "-" + month + "-" + day;
        activity.birthdayItem.setContent(date);
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // The birthday is written locally before saving; BirthdaySavedTask puts the old value back
        // if the save fails.
        String savedBirthday = userInfo.birthday;
        userInfo.birthday = date;
        activity.setViewState(PersonalInfoCenterActivity.ViewState.UPDATE);
        // The value from before the pick travels with the task, so a failed save can be undone.
        TaskExecutor.execute(new SaveBirthdayTask(this, date, savedBirthday));
    }
}
