/*
 * Delivers the background crop result to the presenter's callback on the handler's thread.
 * FfmpegCropTask sends what 0 when ffmpeg returned 0 and 1 otherwise.
 */
package com.dalneno.videopaper.publish.presenter;

import android.os.Handler;
import android.os.Message;

import com.dalneno.videopaper.R;

class CropHandler extends Handler {

    final CropPresenter presenter;

    CropHandler(CropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            //成功
            presenter.callback.showTaskId(presenter.outputPath);
            presenter.callback.showError();
        } else {
            //失败
            presenter.callback.showProgress(R.string.maker_cut_video_fail);
        }
        // Runs for both outcomes, so the loading state that crop switched on is always ended.
        presenter.callback.setLoading(false);
        super.handleMessage(msg);
    }
}
