/*
 * Posted by stopRecording to retry it one second later while too little has been recorded.
 */
package com.dalneno.videopaper.maker.recorder;

class StopRecordTask implements Runnable {

    final RecordPresenter presenter;

    StopRecordTask(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.stopRecording();
    }
}
