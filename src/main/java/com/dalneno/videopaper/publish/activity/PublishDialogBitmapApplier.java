/*
 * Puts a captured frame into the dialog's image view; the bitmap task hands it to runOnUiThread,
 * and FIT_XY stretches the bitmap to the view bounds, ignoring aspect.
 */
package com.dalneno.videopaper.publish.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PublishDialogBitmapApplier implements Runnable {

    final PublishDialogBitmapTask task;
    final Bitmap bitmap;

    PublishDialogBitmapApplier(PublishDialogBitmapTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.dialogActivity.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        task.dialogActivity.imageView.setImageBitmap(bitmap);
    }
}
