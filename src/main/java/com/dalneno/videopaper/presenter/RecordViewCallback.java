package com.dalneno.videopaper.presenter;

import com.dalneno.lbs.model.LocationInfo;

/**
 * Upload and location events from LocationPresenter and its upload task. onUploadRestricted is
 * called when the power state forbids uploading.
 */
public interface RecordViewCallback {
    void onUploadSuccess();

    void onUploadFailed();

    void onUploadError(int i);

    void onUploadProgress(int i);

    void onCoverUploadProgress(int i, int i2);

    void onVideoUploadProgress(int i, int i2);

    void onUploadStart();

    void onLocationReceived(LocationInfo locationInfo);

    void onUploadRestricted(boolean z);
}
