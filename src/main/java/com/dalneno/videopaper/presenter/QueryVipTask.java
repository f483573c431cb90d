/*
 * Background task that calls getPowerStates with 16 and the logged-in user's id as a string. It
 * posts the reply to QueryVipDoneTask, which checks it for null, failure and emptiness.
 */
package com.dalneno.videopaper.presenter;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.videopaper.api.VideoPaperApi2;

class QueryVipTask implements Runnable {
    final VideoCachePresenter presenter;

    QueryVipTask(VideoCachePresenter videoCachePresenter) {
        presenter = videoCachePresenter;
    }

    public void run() {
        PagedList<AccessFlags> result = VideoPaperApi2.getPowerStates(16, "" + LoginManager.getInstance().getUserId(AppContext.getContext()));
        AppContext.post(new QueryVipDoneTask(this, result));
    }
}
