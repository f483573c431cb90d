package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.global.AppContext;

class UiCallbackBridge implements PlaybackCallback {
    final UploadRecordTask task;

    UiCallbackBridge(UploadRecordTask uploadRecordTask) {
        task = uploadRecordTask;
    }

    @Override
    public void onStart() {
        AppContext.runOnUiThread(new UiStartTask(this));
    }

    @Override
    public void onProgressChanged(int progress, int total) {
        AppContext.runOnUiThread(new ProgressTask(this, progress, total));
    }

    @Override
    public void onProgressFinish(int progress, int total) {
        AppContext.runOnUiThread(new ProgressFinishTask(this, progress, total));
    }

    @Override
    public void onStatus(int status) {
        AppContext.runOnUiThread(new ProgressValueTask(this, status));
    }

    @Override
    public void onStop() {
        AppContext.runOnUiThread(new UiStopTask(this));
    }
}
