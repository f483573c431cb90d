/*
 * Negative-button handler of the nickname dialog built in initNickDialog. It only dismisses that
 * dialog and leaves the stored nickname unchanged.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.content.DialogInterface;

class NickCancelListener implements DialogInterface.OnClickListener{
    final PersonalInfoCenterActivity activity;

    NickCancelListener(PersonalInfoCenterActivity personalInfoCenterActivity) {
        this.activity = personalInfoCenterActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (activity.nickDialog != null) {
            activity.nickDialog.dismiss();
        }
    }
}
