/*
 * Delivers the total record count found by FetchVideosTask to its callback on the handler's
 * thread, skipping a null callback.
 */
package com.dalneno.videopaper.personalcenter;

class NotifyCountTask implements Runnable {

    final FetchVideosTask task;
    final int count;

    NotifyCountTask(FetchVideosTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onCountChanged(count);
        }
    }
}
