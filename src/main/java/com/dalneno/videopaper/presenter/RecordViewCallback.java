package com.dalneno.videopaper.presenter;

import com.dalneno.lbs.model.LocationInfo;

/**
 * Upload and location events from LocationPresenter and its upload task, in the order an upload
 * goes: onPrepare, then either onRecordingChanged(true) or onError, or the transfer with onStart2,
 * onSizeChanged / onErrorDetail and finally onUploadSuccess or onDurationChanged.
 */
public interface RecordViewCallback {
    /** The upload was asked for; the account's upload permission is being checked. */
    void onPrepare();

    /** The permission check answered; true means the account may not upload. */
    void onRecordingChanged(boolean restricted);

    /** The permission check failed with the given code (-1 for no answer). */
    void onError(int errorCode);

    /** The transfer of the files starts. */
    void onStart2();

    /** Part {@code part} of {@code total} has started uploading. */
    void onSizeChanged(int part, int total);

    /** Part {@code part} of {@code total} has finished uploading. */
    void onErrorDetail(int part, int total);

    /** The upload ended without success, with the given code. */
    void onDurationChanged(int errorCode);

    /** The upload succeeded. */
    void onUploadSuccess();

    /** A location fix arrived. */
    void onLocationUpdated(LocationInfo locationInfo);
}
