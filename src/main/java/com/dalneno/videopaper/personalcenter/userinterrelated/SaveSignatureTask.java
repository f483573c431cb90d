/*
 * Saves a new signature through updateUserInfo and posts ShowToastTask with a message that reports
 * success or failure.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.vellano.account.login.LoginManager;
import com.dalneno.videopaper.R;

class SaveSignatureTask implements Runnable {
    final PersonalInfoCenterActivity activity;
    final String signature;
    SaveSignatureTask(PersonalInfoCenterActivity activity, String signature) {
        this.activity = activity;
        this.signature = signature;
    }

    @Override
    public void run() {
        // The buffer starts with the failure text, so if anything inside the try throws, the toast
        // still says the save failed.
        StringBuffer buffer = new StringBuffer(activity.getString(R.string.signature_save_failed));
        try {
            LoginManager.getInstance().getUserInfo().signature = signature;
            boolean successful = LoginManager.getInstance().updateUserInfo(activity, activity.handler);
            // Cleared before appending; without this step the result text would follow the failure
            // text already in the buffer.
            buffer.delete(0, buffer.length());
            if(successful){
                buffer.append(activity.getString(R.string.signature_save_successful));
            }else{
                buffer.append(activity.getString(R.string.signature_save_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.post(new ShowToastTask(this, buffer));
    }
}
