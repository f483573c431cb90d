/*
 * Drives one Camera and one new MediaRecorder per segment. The camera opens only once both start()
 * has been called and the surface exists, tracked through the SurfaceHolder callbacks; whichever
 * comes last triggers openCamera. resume() unlocks the camera into a MediaRecorder that writes the
 * segment's file, and endSegment() stops it, relocks the camera and keeps or drops the segment.
 * finish() hands the clip to a JoinTask on TaskExecutor, which posts its result back through
 * mainHandler. While joining is set, no segment or second join starts; mediaRecorder is non-null
 * only while a segment actually records.
 */
package com.dalneno.videopaper.maker.videolib;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;
import com.dalneno.videopaper.maker.videolib.model.RecordedClip;
import com.mabeijianxi.smallvideorecord2.jniinterface.FFmpegBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records with android.hardware.Camera and MediaRecorder, one MP4 file per segment, and joins the
 * segments with ffmpeg's concat demuxer when the clip is finished. Listener callbacks arrive on the
 * main thread.
 */
public class VideoRecorderImpl extends VideoRecorder implements SurfaceHolder.Callback {

    /**
     * impl_err values of onPreviewFailed.
     */
    static final int ERROR_CAMERA_OPEN = 1;
    static final int ERROR_PREVIEW_START = 2;

    private MediaRecorderConfig config;
    private SurfaceHolder holder;
    private PreviewListener previewListener;
    private RecordListener recordListener;
    private TranscodeListener transcodeListener;

    private RecordedClip clip;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Remembered across stop(), so the next start() opens the same side.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Mounting angle of the open camera, reused as the orientation hint of every segment file.
     */
    private int cameraOrientation;
    private MediaRecorder mediaRecorder;
    private RecordedClip.ClipSegment segment;

    /**
     * openCamera needs both surfaceReady and previewWanted; stop() clears only previewWanted and
     * surfaceDestroyed only surfaceReady.
     */
    private boolean surfaceReady;
    private boolean previewWanted;
    /**
     * Set from joinSegments until onJoined; resume() and finish() do nothing while it is true.
     */
    boolean joining;
    /**
     * Bound to the main looper, so onJoined and the listeners it calls run there, although the
     * join itself does not.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setConfig(MediaRecorderConfig config) {
        this.config = config;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.holder = holder;
        holder.addCallback(this);
        // A surface that already exists when the callback is added is not reported through
        // surfaceCreated, so its state is read here and start() can open the camera at once.
        surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
    }

    @Override
    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    @Override
    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public void setTranscodeListener(TranscodeListener listener) {
        this.transcodeListener = listener;
    }

    @Override
    public RecordedClip createClip(String name, String path) {
        File dir = new File(path);
        // An existing directory is accepted as is; on failure the field keeps the previous clip.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Replaces any earlier clip; its segment files stay on disk unless that clip is discarded.
        clip = new RecordedClip(name, path);
        return clip;
    }

    /**
     * The camera opens now if the surface exists, otherwise as soon as it is created.
     */
    @Override
    public void start() {
        previewWanted = true;
        if (surfaceReady && camera == null) {
            openCamera();
        }
    }

    @Override
    public Camera getPreview() {
        return camera;
    }

    @Override
    public void resume() {
        // Any of these means there is nothing to record into or a segment is already running, so
        // repeated calls start at most one segment.
        if (camera == null || clip == null || mediaRecorder != null || joining) {
            return;
        }
        // The segment is added first because its path is the output file; the catch removes it
        // again.
        segment = clip.startSegment();
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder can only take over an unlocked camera; the catch below and endSegment
            // both relock it.
            camera.unlock();
            recorder.setCamera(camera);
            // These calls follow MediaRecorder's required order (sources, output format, encoders
            // and size, output file, prepare, start); reordering them throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Recording uses the chosen preview size in camera (landscape) terms, e.g. 800x480 for
            // the default 480x800 config when the camera offers it.
            recorder.setVideoSize(previewSize.width, previewSize.height);
            // Without a config, the frame rate and bitrate stay at the encoder's defaults.
            if (config != null) {
                recorder.setVideoFrameRate(config.getFrameRate());
                recorder.setVideoEncodingBitRate(config.getVideoBitrate());
            }
            recorder.setOrientationHint(cameraOrientation);
            recorder.setOutputFile(segment.getPath());
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
            // Assigned only after start succeeded, so a non-null mediaRecorder means frames are
            // being written.
            mediaRecorder = recorder;
        } catch (Exception e) {
            MakerHelper.log("segment start failed: " + e);
            // Undoes everything: releases the recorder, gives the camera back to the preview, and
            // removes the segment along with any partial file.
            recorder.release();
            camera.lock();
            clip.removeSegment(segment, true);
            segment = null;
        }
    }

    @Override
    public void pause() {
        endSegment();
    }

    /**
     * Does nothing while a join runs or when nothing has been recorded.
     */
    @Override
    public void finish() {
        // Closes an open segment first so its frames are part of the join.
        endSegment();
        if (clip != null && !joining && !clip.getSegments().isEmpty()) {
            joinSegments();
        }
    }

    @Override
    public int getRecordedTime() {
        // Read once into a local, so the null check and the call see the same segment even if
        // endSegment clears the field in between.
        RecordedClip.ClipSegment current = segment;
        return current == null ? 0 : current.getDuration();
    }

    @Override
    public void stop() {
        endSegment();
        // Cleared so a surface created again later does not reopen the camera by itself.
        previewWanted = false;
        closeCamera();
    }

    /**
     * Switches between the back and front camera. Ignored while a segment records or when the
     * device has one camera.
     */
    @Override
    public void switchCamera() {
        if (mediaRecorder != null || Camera.getNumberOfCameras() < 2) {
            return;
        }
        // The facing flips even when no preview is open, so the next start() opens the other side.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        closeCamera();
        if (previewWanted && surfaceReady) {
            openCamera();
        }
    }

    /**
     * Stops everything and drops the surface and listeners.
     */
    public void release() {
        // stop() ends any segment and closes the camera before the callback and listeners are
        // dropped.
        stop();
        if (holder != null) {
            holder.removeCallback(this);
        }
        previewListener = null;
        recordListener = null;
        transcodeListener = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted && camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Keeps previewWanted, so surfaceCreated reopens the preview when the surface returns; the
        // segment is ended before the camera goes away.
        surfaceReady = false;
        endSegment();
        closeCamera();
    }

    private void openCamera() {
        // Falls back to camera id 0 when no camera has the wanted facing.
        int cameraId = findCamera(cameraFacing);
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            MakerHelper.log("camera open failed: " + e);
            camera = null;
        }
        // A thrown exception and a null result both end here, with framework_err 0 and
        // ERROR_CAMERA_OPEN.
        if (camera == null) {
            if (previewListener != null) {
                previewListener.onPreviewFailed(0, ERROR_CAMERA_OPEN);
            }
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            cameraOrientation = info.orientation;
            Camera.Parameters parameters = camera.getParameters();
            // Stored because resume() records at this same size and the preview ratio is derived
            // from it.
            previewSize = choosePreviewSize(parameters);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-video focus is only requested when listed, since an unsupported mode
            // makes setParameters throw.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            // Portrait screen: the back camera turns by its mounting angle, the front one the
            // other way because its image is mirrored.
            int displayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation;
            // Example: a back camera mounted at 90 gives 90; a front camera at 270 gives (360 -
            // 270) % 360 = 90.
            camera.setDisplayOrientation(displayOrientation);
            // Attaching needs a live surface, which is why openCamera only runs once surfaceReady
            // is true.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            MakerHelper.log("preview start failed: " + e);
            // Releases the half-configured camera so a later start() or surfaceCreated can open it
            // again.
            closeCamera();
            if (previewListener != null) {
                previewListener.onPreviewFailed(0, ERROR_PREVIEW_START);
            }
            return;
        }
        // Camera sizes are landscape; in portrait the width is the short side.
        previewRatioWidth = previewSize.height;
        // Example: a 1280x720 preview gives previewRatioWidth 720 and previewRatioHeight 1280.
        previewRatioHeight = previewSize.width;
        if (previewListener != null) {
            previewListener.onPreviewReady();
        }
    }

    /**
     * The supported size equal to the config's (long side x short side), else the camera's
     * current one.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        // Example: the default 480x800 config matches a supported 800x480 size; if the camera
        // lacks it, the camera's current size is kept, whatever its ratio.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (config != null && sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width == config.getVideoHeight() && size.height == config.getVideoWidth()) {
                    return size;
                }
            }
        }
        return parameters.getPreviewSize();
    }

    /**
     * Scans ids in order and returns the first camera with that facing, else 0.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void closeCamera() {
        // Does nothing when no camera is open, so stop(), switchCamera() and surfaceDestroyed can
        // all call it.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // already stopped
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Stops the recording segment. A segment stopped before it holds any frame makes
     * MediaRecorder.stop throw; it is dropped.
     */
    private void endSegment() {
        if (mediaRecorder == null) {
            return;
        }
        boolean kept = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            kept = false;
        }
        // Release and relock run whether or not stop threw, so the camera returns to the preview
        // in both cases.
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.lock();
        }
        if (kept) {
            // finishSegment freezes the measured duration; removeSegment with true also deletes
            // the unusable file.
            clip.finishSegment(segment);
        } else {
            clip.removeSegment(segment, true);
        }
        segment = null;
    }

    private void joinSegments() {
        // Set before the task is queued, so a resume() or a second finish() arriving meanwhile is
        // rejected.
        joining = true;
        if (recordListener != null) {
            recordListener.onRecordStarted();
        }
        // The task holds this clip, so the join works on the finished clip even if createClip
        // replaces the field later.
        TaskExecutor.execute(new JoinTask(this, clip));
    }

    /**
     * Called on the main thread when the join has ended.
     */
    void onJoined(boolean success) {
        joining = false;
        if (success) {
            if (recordListener != null) {
                recordListener.onRecordFinished();
            }
        } else if (transcodeListener != null) {
            transcodeListener.onTranscodeFailed();
        }
    }

    /**
     * Joins a clip's segment files into the clip file: one segment is copied, several go through
     * "ffmpeg -f concat".
     */
    static boolean join(RecordedClip clip) {
        // Only files with data count; a segment whose file is missing or empty is left out rather
        // than failing the join.
        List<String> files = new ArrayList<String>();
        for (RecordedClip.ClipSegment clipSegment : clip.getSegments()) {
            File file = new File(clipSegment.getPath());
            if (file.isFile() && file.length() > 0) {
                files.add(file.getAbsolutePath());
            }
        }
        if (files.isEmpty()) {
            return false;
        }
        String output = clip.getPath();
        // A single file needs no concat; it is copied byte for byte to the clip path.
        if (files.size() == 1) {
            return copy(files.get(0), output);
        }
        // The list sits in the clip's directory next to the output, and is deleted once ffmpeg has
        // returned.
        File list = new File(new File(output).getParentFile(), "segments.txt");
        FileWriter writer = null;
        try {
            writer = new FileWriter(list);
            for (String path : files) {
                // Each line reads file '<path>'; a quote is closed, escaped and reopened, so
                // /a/it's.mp4 becomes file '/a/it'\''s.mp4'.
                writer.write("file '" + path.replace("'", "'\\''") + "'\n");
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        // The command is split on spaces, so spaces in paths travel as the "#*" marker.
        String cmd = "ffmpeg -f concat -safe 0 -i " + list.getAbsolutePath().replace(" ", "#*")
                + " -c copy -y " + output.replace(" ", "#*");
        // -safe 0 allows the absolute paths in the list, -c copy joins the streams without
        // re-encoding, and -y overwrites an earlier clip file; only a result of 0 counts as
        // success.
        int result = FFmpegBridge.jxFFmpegCMDRun(cmd);
        list.delete();
        MakerHelper.log(cmd + " -> " + result);
        return result == 0;
    }

    /**
     * Streams in 64 KB blocks until read returns 0 or -1; any IOException gives false, and both
     * streams are closed.
     */
    private static boolean copy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Runs the join off the main thread and reports back on it.
     */
    static class JoinTask implements Runnable {
        final VideoRecorderImpl recorder;
        final RecordedClip clip;

        JoinTask(VideoRecorderImpl recorder, RecordedClip clip) {
            this.recorder = recorder;
            this.clip = clip;
        }

        @Override
        public void run() {
            // join runs on the executor's thread; only the boolean result crosses back, through
            // mainHandler.
            final boolean success = join(clip);
            recorder.mainHandler.post(new JoinResult(recorder, success));
        }
    }

    /**
     * Carries the join's outcome to the main thread and calls onJoined there.
     */
    static class JoinResult implements Runnable {
        final VideoRecorderImpl recorder;
        final boolean success;

        JoinResult(VideoRecorderImpl recorder, boolean success) {
            this.recorder = recorder;
            this.success = success;
        }

        @Override
        public void run() {
            recorder.onJoined(success);
        }
    }
}
