/*
 * Posted by UiCallbackBridge.onStop; tells the presenter's view onUploadSuccess when run.
 */
package com.dalneno.videopaper.presenter;

class UiStopTask implements Runnable {
    final UiCallbackBridge bridge;

    UiStopTask(UiCallbackBridge uiCallbackBridge) {
       this.bridge = uiCallbackBridge;
    }

    public void run() {
        this.bridge.task.presenter.view.onUploadSuccess();
    }
}
