/*
 * Hands the status value from UiCallbackBridge.onStatus to the view's onDurationChanged once run
 * on the posted thread.
 */
package com.dalneno.videopaper.presenter;

class ProgressValueTask implements Runnable {
    final int status;
    final UiCallbackBridge bridge;

    ProgressValueTask(UiCallbackBridge uiCallbackBridge, int i) {
        this.bridge = uiCallbackBridge;
		this.status = i;
    }

    public void run() {
        this.bridge.task.presenter.view.onDurationChanged(this.status);
    }
}
