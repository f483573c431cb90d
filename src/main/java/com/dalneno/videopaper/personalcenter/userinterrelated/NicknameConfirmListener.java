/*
 * Confirm handler for the nickname dialog. It compares the typed text with the current nickname
 * and starts a NickSaveTask through TaskExecutor, with the view in UPDATE, only when they differ.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.DialogInterface;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.TaskExecutor;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
    final PersonalInfoCenterActivity activity;
    NicknameConfirmListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String nickname = activity.nickEdit.getText().toString();
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        // The text is compared as typed, without trimming. With a current nickname of "abc",
        // typing "abc" just closes the dialog, while " abc" counts as a change and is saved.
        if (userInfo != null && !userInfo.nickname.equals(nickname)) {
            activity.setViewState(PersonalInfoCenterActivity.ViewState.UPDATE);
            TaskExecutor.execute(new NickSaveTask(this, nickname, userInfo));
        } else {
            activity.nickDialog.dismiss();
        }
    }
}
