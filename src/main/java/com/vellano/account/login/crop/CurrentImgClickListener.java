/*
 * Click handler for the avatar dialog's gallery choice. It asks the system for a picker over
 * external-storage images and starts it from the dialog's activity.
 */
package com.vellano.account.login.crop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;

/**
 * "Choose from the gallery": lets the user pick an existing picture, which comes back to
 * PersonalInfoCenterActivity (REQUEST_PICK_PHOTO) to be cropped. The dialog stays open until the
 * avatar is uploaded.
 */
class CurrentImgClickListener implements View.OnClickListener {
    final AvatarPickerDialog dialog;

    CurrentImgClickListener(AvatarPickerDialog dialog_) {
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // Because it is started on the activity, the picked image comes back to that
            // activity's onActivityResult. When no app can handle the pick, the exception is only
            // logged.
            dialog.activity.startActivityForResult(intent, PersonalInfoCenterActivity.REQUEST_PICK_PHOTO);
        } catch (ActivityNotFoundException e) {
            // No gallery app.
            e.printStackTrace();
        }
    }
}
