/*
 * Runs on the thread of the activity's handler after HeadUploadTask finishes. A non-null bitmap
 * means the upload and the profile update both succeeded; the page returns to DISPLAY either way.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.graphics.Bitmap;

import com.dalneno.videopaper.personalcenter.util.BitmapUtils;

class HeadUploadCallback implements Runnable {
    final HeadUploadTask uploadTask;
    final Bitmap bitmap;

    HeadUploadCallback(HeadUploadTask uploadTask, Bitmap headCache) {
        this.uploadTask = uploadTask;
        bitmap = headCache;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            // The previous head bitmap is recycled before the field is overwritten, so the
            // activity owns only one decoded head image at a time; the row receives a rounded
            // copy.
            BitmapUtils.recycle(uploadTask.activity.headBitmap);
            uploadTask.activity.headBitmap = bitmap;
            uploadTask.activity.headItem
                    .setContentImgBitmap(BitmapUtils.toRoundBitmap(uploadTask.activity.headBitmap, 200.0F));
        }
        uploadTask.activity.setViewState(PersonalInfoCenterActivity.ViewState.DISPLAY);
    }
}
