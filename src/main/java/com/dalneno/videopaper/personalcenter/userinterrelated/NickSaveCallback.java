/*
 * Applies NickSaveTask's result on the handler's thread. On success the new nickname is copied
 * into the UserInfo and the nickname row; the page returns to DISPLAY either way.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

class NickSaveCallback implements Runnable{
    final NickSaveTask task;
    final boolean success;

    NickSaveCallback(NickSaveTask nickSaveTask, boolean result) {
        this.task = nickSaveTask;
        success = result;
    }

    @Override
    public void run() {
        if (success) {
            task.userInfo.nickname = task.nickname;
            task.owner.activity.nickItem.setContent(task.nickname);
        }
        this.task.owner.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
    }
}
