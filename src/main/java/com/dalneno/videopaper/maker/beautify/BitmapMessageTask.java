/*
 * Reads the current bitmap from the presenter's bitmap source and sends it to the presenter's UI
 * handler in a message, so the bitmap reaches the handler's thread.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;
import android.os.Message;

class BitmapMessageTask implements Runnable {

    final BeautifyPresenter controller;

    BitmapMessageTask(BeautifyPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.controller.mediaSource.getCurrentBitmap();
        // Message.obtain reuses a pooled message instead of allocating one per run.
        Message message = Message.obtain();
        message.obj = bitmap;
        // The code 1 is what tells this message apart from any others the same handler gets.
        message.what = 1;
        this.controller.uiHandler.sendMessage(message);
    }
}
