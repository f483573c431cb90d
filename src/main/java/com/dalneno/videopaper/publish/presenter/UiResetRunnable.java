/*
 * Posted to the UI thread after a fetch finishes, to turn off the presenter's activity loading
 * state.
 */
package com.dalneno.videopaper.publish.presenter;

class UiResetRunnable implements Runnable {
    final FetchRunnable task;

    UiResetRunnable(FetchRunnable fetchRunnable) {
        this.task = fetchRunnable;
    }

    @Override
    public void run() {
        task.presenter.activity.setLoading(false);
    }
}
