/*
 * Load-more callback for the local video list; each request asks the activity's adapter for its
 * next page, passing a null typed as Bundle.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;

class LocalVideoListCallback implements com.dalneno.corelib.recyclerview.OnLoadMoreListener {
    final LocalVideoListActivity activity;

    /**
     * @param activity LocalVideoListActivity
     */
    LocalVideoListCallback(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.adapter.loadNextPage((Bundle) null);
    }
}
