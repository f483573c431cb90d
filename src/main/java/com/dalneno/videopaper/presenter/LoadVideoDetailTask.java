/*
 * Background task that sends the action request for one video id. It posts the outcome to
 * LoadVideoDetailDoneTask, which also handles a null result.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.api.VideoPaperApi2;

class LoadVideoDetailTask implements Runnable {
    final VideoCachePresenter presenter;

    LoadVideoDetailTask(VideoCachePresenter videoCachePresenter, int i) {
        presenter = videoCachePresenter;
        videoId = i;
    }
    final int videoId;

    public void run() {
        PagedList result = VideoPaperApi2.sendAction(videoId);
        AppContext.post(new LoadVideoDetailDoneTask(this, result));
    }
}
