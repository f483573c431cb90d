/*
 * Background runnable that decodes the frame at a given time from the presenter's media source and
 * posts it to the presenter's UI handler as a what-1 message, where it becomes the shown cover and
 * the loading view is hidden.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;
import android.os.Message;

class ThumbnailTask implements Runnable {
    final BeautifyPresenter presenter;
    final long time;

    ThumbnailTask(BeautifyPresenter presenter, long time) {
        this.presenter = presenter;
        this.time = time;
    }

    @Override
    public void run() {
        // This is null if the decoder was never opened; UiHandler then only hides the loading
        // view.
        Bitmap result = presenter.mediaSource.getBitmapById(time);
        // Message.obtain takes a message from the global pool instead of allocating one.
        Message message = Message.obtain();
        message.obj = result;
        message.what = 1;
        presenter.uiHandler.sendMessage(message);
    }
}
