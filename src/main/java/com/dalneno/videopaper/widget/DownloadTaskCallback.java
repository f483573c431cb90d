/*
 * Bridges the download manager's lookup to the view. getResult checks that the answer is a
 * download record, reads its state at once and posts only that int to the view's message queue,
 * where showState applies it.
 */
package com.dalneno.videopaper.widget;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * Receives the download manager's current task for a view's video and shows its state, so the
 * view is right before the next state broadcast arrives. No task (null) leaves the view as it is.
 */
class DownloadTaskCallback implements AbstractDownloadManager.ResultCallback {

    final MyDownStateView view;

    DownloadTaskCallback(MyDownStateView view) {
        this.view = view;
    }

    @Override
    public void getResult(Object result) {
        if (result instanceof BaseDownloadInfo) {
            // The state is read on the calling thread, so the posted runnable holds an int, not
            // the record.
            final int state = ((BaseDownloadInfo) result).getState();
            // The manager may answer from a worker thread; views are touched on the main thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.showState(state);
                }
            });
        }
    }
}
