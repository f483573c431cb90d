/*
 * Writes one bitmap as a JPEG into the source's output folder, then posts a SaveResultTask to the
 * presenter's UI handler, which carries the title, index and tag on to the upload step.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;

import com.dalneno.corelib.util.FileUtils2;

class SaveBitmapTask implements Runnable {

    final Bitmap bitmap;
    final BeautifyPresenter controller;
    final String title;
    final String tag;
    final int index;

    SaveBitmapTask(BeautifyPresenter controller, Bitmap bitmap, String title, int index, String tag) {
        this.controller = controller;
        this.bitmap = bitmap;
        this.title = title;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void run() {
        String targetDirPath = this.controller.mediaSource.getOutputDir();
        // The name is the current time in milliseconds plus ".jpg", so each save gets a new file
        // rather than overwriting a fixed one.
        String fileName = System.currentTimeMillis() + ".jpg";
        FileUtils2.saveBitmap(targetDirPath, fileName, this.bitmap);
        // The follow-up goes through the UI handler because SaveResultTask changes the view.
        this.controller.uiHandler.post(new SaveResultTask(this, targetDirPath, fileName));
    }
}
