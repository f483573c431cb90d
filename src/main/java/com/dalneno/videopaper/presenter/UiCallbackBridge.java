/*
 * Adapts PlaybackCallback events from an UploadRecordTask into view calls by posting one small
 * Runnable per event through AppContext.post, so the view is called from the posted thread.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.app.AppContext;

/**
 * Mapping: onStart to onStart2, progress to onSizeChanged, finish to onErrorDetail, status to
 * onDurationChanged, stop to onUploadSuccess.
 */
class UiCallbackBridge implements PlaybackCallback {
    final UploadRecordTask task;

    UiCallbackBridge(UploadRecordTask uploadRecordTask) {
        task = uploadRecordTask;
    }

    @Override
    public void onStart() {
        AppContext.post(new UiStartTask(this));
    }

    @Override
    public void onProgressChanged(int progress, int total) {
        AppContext.post(new ProgressTask(this, progress, total));
    }

    @Override
    public void onProgressFinish(int progress, int total) {
        AppContext.post(new ProgressFinishTask(this, progress, total));
    }

    @Override
    public void onStatus(int status) {
        AppContext.post(new ProgressValueTask(this, status));
    }

    @Override
    public void onStop() {
        AppContext.post(new UiStopTask(this));
    }
}
