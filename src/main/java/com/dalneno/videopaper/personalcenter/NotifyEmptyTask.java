/*
 * Reports a count of 0 to the FetchVideosTask callback when the fetch found nothing; a null
 * callback is skipped.
 */
package com.dalneno.videopaper.personalcenter;

class NotifyEmptyTask implements Runnable {

    final FetchVideosTask task;

    NotifyEmptyTask(FetchVideosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onCountChanged(0);
        }
    }
}
