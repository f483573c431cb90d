/*
 * Runs each cache, detail and VIP request as a separate TaskExecutor task. Each task posts its
 * result back to the shared view field, so results are not necessarily delivered in call order.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.util.TaskExecutor;

public class VideoCachePresenter {
    CacheManagerView view;

    public VideoCachePresenter(CacheManagerView view) {
        this.view = view;
    }

    public void queryCacheSize() {
        TaskExecutor.execute(new CacheSizeTask(this));
    }

    public void clearCache() {
        TaskExecutor.execute(new ClearCacheTask(this));
    }

    public void loadVideoDetail(int videoId) {
        TaskExecutor.execute(new LoadVideoDetailTask(this, videoId));
    }

    public void loadVipInfo() {
        TaskExecutor.execute(new QueryVipTask(this));
    }
}
