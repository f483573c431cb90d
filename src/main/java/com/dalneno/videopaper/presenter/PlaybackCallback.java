package com.dalneno.videopaper.presenter;

/**
 * Progress of a record upload, as RecordUploader reports it: onStart, then onProgressChanged and
 * onProgressFinish for each part (part number and part count), and at the end onStop on success
 * or onStatus with the failure code.
 */
public interface PlaybackCallback {
    void onStart();

    void onProgressChanged(int part, int total);

    void onProgressFinish(int part, int total);

    void onStatus(int status);

    void onStop();
}
