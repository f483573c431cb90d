/*
 * Fetches power states for the logged-in user with VideoPaperApi2.getPowerStates and code 8. It
 * then hands the page, which may be null, to a TopicListLoadResultTask through AppContext.post.
 */
package com.dalneno.videopaper.activity;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.api.VideoPaperApi2;
import com.dalneno.videopaper.presenter.DataCallback;
import com.dalneno.videopaper.model.AccessFlags;

class TopicListLoadTask implements Runnable {

    final TopicListActivity activity;
    /**
     * May be null; TopicListLoadResultTask checks it before each call.
     */
    final DataCallback callback;

    TopicListLoadTask(TopicListActivity target, DataCallback dataCallback) {
        activity = target;
        callback = dataCallback;
    }

    @Override
    public void run() {
        PagedList<AccessFlags> pagedList = VideoPaperApi2.getPowerStates(8,
                "" + LoginManager.getInstance().getUserId(AppContext.getContext()));
        //提交主线程
        AppContext.post(new TopicListLoadResultTask(this, pagedList));
    }
}
