/*
 * CacheSizeTask posts this once the total is summed; it passes the value in the one-element array
 * to the view.
 */
package com.dalneno.videopaper.presenter;

class CacheSizeReportTask implements Runnable {
    final CacheSizeTask sizeTask;

    CacheSizeReportTask(CacheSizeTask sizeTask, long[] jArr) {
        this.sizeTask = sizeTask;
        size = jArr;
    }
    final long[] size;

    public void run() {
        sizeTask.presenter.view.showCacheSize(size[0]);
    }
}
