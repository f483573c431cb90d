/*
 * Delivers a FetchTask result: a successful, non-empty page goes to onVideosLoaded, and anything
 * else, whether a null list, a null or failed page state, or null or empty items, goes to onEmpty.
 */
package com.dalneno.videopaper.util;

import com.dalneno.corelib.api.http.PagedList;

class FetchCallback implements Runnable {
    final FetchTask task;
    final PagedList result;

    FetchCallback(FetchTask taskRunnable, PagedList result) {
        this.task = taskRunnable;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.getPageState() != null && result.getPageState().isSuccess() && result.items != null && result.items.size() > 0) {
            task.callback.onVideosLoaded(result.items);
        } else {
            task.callback.onEmpty();
        }
    }
}
