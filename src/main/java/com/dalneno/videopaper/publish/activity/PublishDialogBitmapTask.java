/*
 * Grabs a frame from the dialog's video file, scales it through the dialog and hands the result to
 * the UI thread for display. A null scaled bitmap leaves the image as it was, and any exception is
 * printed and dropped, so a failed capture shows nothing new.
 */
package com.dalneno.videopaper.publish.activity;

import android.graphics.Bitmap;

import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;

/**
 * 从视频获取当前帧
 */
class PublishDialogBitmapTask implements Runnable {

    final PublishDialogActivity dialogActivity;

    PublishDialogBitmapTask(final PublishDialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void run() {
        try {
            FilmFrameCapturer capturer = new FilmFrameCapturer(dialogActivity.videoPath);
            Bitmap bitmap = capturer.getFrame();
            bitmap = dialogActivity.scaleBitmap(bitmap);
            if (bitmap != null) {
                dialogActivity.runOnUiThread(new PublishDialogBitmapApplier(this, bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
