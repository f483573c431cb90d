/*
 * Background job created by NicknameConfirmListener. It sends the nickname through
 * LoginManager.updateNickname and posts the boolean result to the activity handler as a
 * NickSaveCallback. Only that callback copies the name into the local UserInfo, so a failed save
 * leaves the local profile untouched.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;

class NickSaveTask implements Runnable{
    final NicknameConfirmListener owner;
    final String nickname;
    final UserInfo userInfo;

    NickSaveTask(NicknameConfirmListener nicknameConfirmListener, String nickname, UserInfo userInfo) {
        owner = nicknameConfirmListener;
        this.nickname = nickname;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        boolean result = LoginManager.getInstance().updateNickname(
                owner.activity,
                owner.activity.handler,
                nickname);
        owner.activity.handler.post(new NickSaveCallback(this, result));
    }
}
