/*
 * Carries the progress and total given to UiCallbackBridge.onProgressFinish and hands them, in
 * that order, to the view's onErrorDetail.
 */
package com.dalneno.videopaper.presenter;

class ProgressFinishTask implements Runnable {
    final int progress;
    final int total;
    final UiCallbackBridge bridge;

    ProgressFinishTask(UiCallbackBridge uiCallbackBridge, int i, int i2) {
        this.bridge = uiCallbackBridge;
		this.progress = i;
        this.total = i2;
    }

    public void run() {
        this.bridge.task.presenter.view.onErrorDetail(this.progress, this.total);
    }
}
