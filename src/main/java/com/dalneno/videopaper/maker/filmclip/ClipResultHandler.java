/*
 * Receives the crop result from FFmpegCropTask on the handler's thread: on success it opens the
 * beautify screen with the cropped file and closes the clip screen, otherwise it shows a long
 * failure toast.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;

class ClipResultHandler extends Handler {
    final VideoClipPresenter presenter;

    ClipResultHandler(VideoClipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // FFmpegCropTask sends 0 when the ffmpeg command returns 0 and 1 for any other result.
        if (msg.what == 0) {
            this.presenter.view.openActivityWithUri(BeautifyActivity.class, presenter.outputPath);
            this.presenter.view.closeActivity();
        } else {
            ToastUtils.showToast(R.string.maker_cut_video_fail, Toast.LENGTH_LONG);
        }

        // Loading is hidden on both paths, so a failed crop leaves the user on the clip screen
        // able to try again.
        this.presenter.view.showLoading(false);
        super.handleMessage(msg);
    }
}
