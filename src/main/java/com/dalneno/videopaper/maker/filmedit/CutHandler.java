/*
 * Turns the single message CutTask sends after a cut into the next UI step: a successful cut opens
 * BeautifyActivity with the presenter's output and original paths, and a failed one shows a toast.
 * The presenter creates it with the no-argument Handler constructor, so messages run on the looper
 * of the thread that built the presenter.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;

class CutHandler extends Handler {
    final CutPresenter presenter;

    CutHandler(CutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading is hidden first so that it goes away on both outcomes.
        presenter.view.showLoading(false);
        // What 1 is CutTask's failure and shows the failure toast; the success what opens the
        // beautify screen with outputPath. The view closes either way.
        if (msg.what != 1) {
            Intent intent = new Intent(presenter.context,
                    BeautifyActivity.class);
            intent.putExtra("video_uri",
                    presenter.outputPath);
            intent.putExtra("origin_video_uri",
                    presenter.originalPath);
            intent.putExtra("param_gogalleryimage",
                    presenter.view.isGoGalleryImage());

            ActivityJumpUtils.startActivity(presenter.context, intent);
            presenter.view.close();
        } else {
            ToastUtils
                    .showToast(R.string.maker_cut_video_fail, Toast.LENGTH_LONG);
            presenter.view.close();
        }
        super.handleMessage(msg);
    }
}
