/*
 * ClearCacheTask posts this after its clearing steps; it tells the view the cache was cleared,
 * even if a step inside the try block threw.
 */
package com.dalneno.videopaper.presenter;

class ClearCacheDoneTask implements Runnable {
    final ClearCacheTask clearTask;

    ClearCacheDoneTask(ClearCacheTask clearTask) {
        this.clearTask = clearTask;
    }

    public void run() {
        this.clearTask.presenter.view.onCacheCleared();
    }
}
