/*
 * Click handler for the avatar dialog's camera choice. It makes sure the capture folder exists,
 * then asks a camera app to write its picture to a fixed file there. The result returns to the
 * dialog's activity.
 */
package com.vellano.account.login.crop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;

import java.io.File;

/**
 * "Take photo": opens the camera, which saves the picture where PersonalInfoCenterActivity reads
 * it back (REQUEST_TAKE_PHOTO) to crop it. The dialog stays open until the avatar is uploaded.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final AvatarPickerDialog dialog;

    TakePhotoClickListener(AvatarPickerDialog dialog_) {
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        File dir = new File(PersonalInfoCenterActivity.PERSONALCENTER_CAPTURE_PATH);
        if (!dir.exists()) {
            // The folder is created first because the camera writes into it; the result of mkdirs
            // is not checked.
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture uses the same file name, so a new photo replaces the previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                new File(dir, PersonalInfoCenterActivity.CAPTURE_IMAGE_FILE)));
        try {
            dialog.activity.startActivityForResult(intent, PersonalInfoCenterActivity.REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // No camera app.
            e.printStackTrace();
        }
    }
}
