/*
 * Posted by UiCallbackBridge.onStart; calls onStart2 on the view of the bridge's UploadRecordTask
 * presenter.
 */
package com.dalneno.videopaper.presenter;

class UiStartTask implements Runnable {
    final UiCallbackBridge bridge;

    UiStartTask(UiCallbackBridge uiCallbackBridge) {
        this.bridge = uiCallbackBridge;
    }

    public void run() {
        this.bridge.task.presenter.view.onStart2();
    }
}
