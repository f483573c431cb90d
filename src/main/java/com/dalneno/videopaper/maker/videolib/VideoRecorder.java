/*
 * Defines the recorder contract that screens code against, plus the three listener types it
 * reports through. A caller hands over the config, surface holder and listeners first. It then
 * calls createClip before any resume(), because recording needs a clip to add segments to. The
 * preview ratio sits in static fields, so every recorder and any layout code share one value,
 * without needing a reference to the recorder.
 */
package com.dalneno.videopaper.maker.videolib;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;
import com.dalneno.videopaper.maker.videolib.model.RecordedClip;

/**
 * Segmented camera recorder. start() opens the camera preview, resume() records a new segment of
 * the current clip and pause() ends it; finish() joins the segments into the clip file and reports
 * through the RecordListener.
 */
public abstract class VideoRecorder {

    /**
     * Width to height of the preview as shown in portrait, 3:4 until a preview is open; the
     * recorder sets them from the camera's preview size before onPreviewReady.
     */
    public static int previewRatioWidth = 3;
    /**
     * Both fields are written together, each time a preview opens; a layout that reads them before
     * onPreviewReady gets the 3:4 default.
     */
    public static int previewRatioHeight = 4;

    public interface PreviewListener {
        void onPreviewReady();

        /**
         * @param framework_err error code from the camera framework, 0 when none
         * @param impl_err      the recorder's own error code
         */
        void onPreviewFailed(int framework_err, int impl_err);
    }

    /**
     * Joining the segments into the clip file: started, then finished.
     */
    public interface RecordListener {
        void onRecordStarted();

        void onRecordFinished();
    }

    /**
     * Reported instead of onRecordFinished when the segments could not be joined into the clip
     * file.
     */
    public interface TranscodeListener {
        void onTranscodeFailed();
    }

    /**
     * The config's video size chooses the preview and recording size; its frame rate and bitrate
     * go to the encoder.
     */
    public abstract void setConfig(MediaRecorderConfig config);

    public abstract void setSurfaceHolder(SurfaceHolder holder);

    public abstract void setPreviewListener(PreviewListener listener);

    public abstract void setRecordListener(RecordListener listener);

    public abstract void setTranscodeListener(TranscodeListener listener);

    /**
     * Creates the clip's directory at path and returns the clip, or null when the directory cannot
     * be created.
     */
    public abstract RecordedClip createClip(String name, String path);

    /**
     * Opens the camera and starts the preview.
     */
    public abstract void start();

    /**
     * The open camera, or null while there is no preview.
     */
    public abstract Camera getPreview();

    /**
     * Starts recording a new segment.
     */
    public abstract void resume();

    /**
     * Ends the current segment.
     */
    public abstract void pause();

    /**
     * Ends any segment and joins the segments recorded so far into the clip file.
     */
    public abstract void finish();

    /**
     * Milliseconds recorded in the current segment, 0 when none is recording.
     */
    public abstract int getRecordedTime();

    /**
     * Ends any segment and closes the camera.
     */
    public abstract void stop();

    /**
     * Changes which camera feeds the preview; the facing chosen here is kept for later start()
     * calls.
     */
    public abstract void switchCamera();
}
