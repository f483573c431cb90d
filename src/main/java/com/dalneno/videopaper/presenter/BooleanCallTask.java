/*
 * Runnable that hands a captured boolean to the view reached through the UploadRecordTask's
 * presenter, calling onRecordingChanged.
 */
package com.dalneno.videopaper.presenter;

class BooleanCallTask implements Runnable {
    final boolean result;
    final UploadRecordTask task;

    BooleanCallTask(UploadRecordTask outer, boolean result) {
        task = outer;
		this.result = result;
    }

    public void run() {
        task.presenter.view.onRecordingChanged(this.result);
    }
}
