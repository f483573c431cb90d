/*
 * Coordinates a camera recording screen: it takes user actions and lifecycle events from the view,
 * drives a VideoRecorder, and reacts to the recorder's preview, record and transcode callbacks. A
 * single RecordedClip collects the recorded segments, and a Handler loop on message 0 repaints
 * progress every 30 ms while recording and stops at the configured maximum. loadConfig must run
 * before the recorder is set up or recording starts, because recorderConfig is read there. The
 * flags recording, paused, stopped and pendingSave carry state between callbacks; pendingSave
 * defers opening the player when recording finishes while the screen is paused.
 */
package com.dalneno.videopaper.maker.recorder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.beautify.VideoPlayerActivity;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.videolib.MakerHelper;
import com.dalneno.videopaper.maker.videolib.util.VideoFileUtils;
import com.dalneno.videopaper.maker.videolib.VideoRecorder;
import com.dalneno.videopaper.maker.videolib.VideoRecorderImpl;
import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;
import com.dalneno.videopaper.maker.videolib.model.RecordedClip;
import com.dalneno.corelib.config.SettingsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordPresenter implements RecorderPresenter, VideoRecorder.PreviewListener, VideoRecorder.RecordListener, VideoRecorder.TranscodeListener {

    /**
     * 默认的配置提供
     */
    RecorderConfigProvider configProvider;
    private Context context;
    RecorderViewContract view;
    /**
     * Filled only by loadConfig; startPreview, startRecording, the progress loop and
     * updateToolVisibility all read it, so loadConfig has to be called first.
     */
    MediaRecorderConfig recorderConfig;
    VideoRecorder recorder;
    /**
     * Created in setupRecorder; stays null until the first startPreview, and also when clip
     * creation fails.
     */
    RecordedClip currentClip;
    /**
     * Static, so the video library is initialised once per process across presenters; it stays
     * false after a failed init, so a later onCreate tries again.
     */
    public static boolean libLoaded = false;
    /**
     * Created in the constructor, so it runs on the constructing thread's looper; message 0 drives
     * the progress loop and message 1 is scheduled for the remaining recording time.
     */
    Handler handler;
    boolean recording;
    /**
     * Set when recording finishes while the screen is paused, so the next SAVE_AND_NEXT opens the
     * player instead of finishing again.
     */
    boolean pendingSave;
    boolean paused;
    /**
     * Keeps recorder.stop() to one call per preview: pauseRecording sets it and startPreview
     * clears it.
     */
    boolean stopped;

    public RecordPresenter(Context context, RecorderViewContract view) {
        this.configProvider = new DefaultRecorderConfigProvider();
        this.handler = new RecordHandler();
        this.recording = false;
        this.pendingSave = false;
        this.paused = false;
        this.stopped = false;
        this.context = context;
        this.view = view;
    }

    @Override
    public MediaRecorderConfig loadConfig(Context context) {
        return recorderConfig = configProvider.createConfig(context);
    }

    /**
     * 初始化视频库
     */
    public void initVideoLib(Context context) {
        // On failure the user sees the load-failure toast and the screen exits.
        if (!libLoaded) {
            MakerHelper.setVideoDir(configProvider.getTempVideoDir());
            if (!MakerHelper.init(true, configProvider.getLogPath())) {
                String message = context.getResources().getString(R.string.maker_video_file_load_fail);
                view.showToast(message);
                view.exitRecording();
                libLoaded = false;
            } else {
                libLoaded = true;
            }
        }
    }

    /**
     * 开始预览
     */
    public void startPreview(SurfaceView previewHolder) {
        // The first call builds the recorder, its clip and the config; later calls, such as on
        // resume after onPause stopped it, restart the existing recorder.
        stopped = false;
        if (recorder == null) {
            setupRecorder(previewHolder);
            recorder.setConfig(recorderConfig);
        } else {
            recorder.start();
        }
    }

    @Override
    public void handleAction(RecorderAction action) {
        // Every action cancels the pending max-time message 1; startRecording schedules it again
        // when recording resumes.
        removePendingMessage();
        // Any action other than DEL_ONE drops the delete mark, so deleting a segment takes two
        // DEL_ONE actions in a row.
        if (action != RecorderAction.DEL_ONE) {
            clearMark();
        }
        switch (action) {
            case START_RECORD:
                view.setOtherToolVisible(false);
                startRecording();
                AnalyticsAgent.onEvent(context, 23180011, "start");
                break;
            case STOP_RECORD:
                view.setRecordVisible(false);
                stopRecording();
                break;
            case DEL_ONE:
                deleteLastClip();
                break;
            case SAVE_AND_NEXT:
                // pendingSave means recording already finished while paused, so Next only has to
                // open the player and leave.
                if (pendingSave) {
                    openPlayer();
                    view.exitRecording();
                    pendingSave = false;
                } else {
                    this.stopRecording();
                    // Next joins the segments recorded so far, as reaching the maximum does.
                    if (recorder != null && currentClip != null && currentClip.getDuration() > 0) {
                        recorder.finish();
                    }
                }
                break;
            case GO_BACK:
                confirmExit();
                break;
            case SWITCH_CAMERA:
                switchCamera();
                break;
            case GO_ALBUM:
                view.openLocalVideoSelect();
                break;
            case GO_OTHER:
                view.startVideoCapture();
                break;
        }
    }

    @Override
    public void handleLifecycleEvent(LifecycleEvent event) {
        switch (event) {
            case onCreate:
                initVideoLib(context);
                break;
            case onResume:
                startPreview(view.getPreviewSurface());
                RecorderViewContract.TabType currentTabType = RecorderViewContract.TabType.TAB_RECORD;
                paused = false;
                break;
            case onPause:
                // Ends any segment and stops the recorder; paused then tells onRecordFinished not
                // to leave the screen while it is in the background.
                pauseRecording();
                paused = true;
                break;
            case onDestroy:
                paused = true;
                // Only the concrete VideoRecorderImpl exposes release(), so the recorder is
                // released only when it is one.
                if (recorder instanceof VideoRecorderImpl) {
                    ((VideoRecorderImpl) recorder).release();
                }
                view.setProgressVisible(false);
                break;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 returns a content Uri that is resolved to a file path, and request 1 returns
        // the path in the extra_data_source extra. Either path opens VideoEditActivity. resultCode
        // is not checked, and null data or an unresolved path leaves the screen as it is.
        if (requestCode == 0) {
            if (data != null) {
                final Intent intent = new Intent(context, VideoEditActivity.class);
                String videoPath = VideoFileUtils.getPathFromUri(context, data.getData());
                if (videoPath != null) {
                    intent.putExtra("param_video_path",  videoPath);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityJumpUtils.startActivity(context, intent);
                }
            }
        } else if (requestCode == 1) {
            if (data != null) {
                String resultPath = data.getStringExtra("extra_data_source");
                if (resultPath != null) {
                    final Intent intent = new Intent(context, VideoEditActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("param_video_path", resultPath);
                    ActivityJumpUtils.startActivity(context, intent);
                }
            }
        }
    }

    private void startRecording() {
        // With a recorder that has no preview yet, the press is ignored and no state changes.
        if (recorder != null && recorder.getPreview() == null) {
            return;
        }

        recording = true;
        // Starts the recorder's next segment; without a recorder nothing is recorded.
        if (recorder != null) {
            recorder.resume();
        }

        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            handler.removeMessages(1);
            // Message 0 starts the progress loop at once. Message 1 is delayed by the time left
            // before the maximum; for example, a 15000 limit with 4000 recorded gives an 11000 ms
            // delay.
            handler.sendEmptyMessageDelayed(1, recorderConfig.getMaxRecordTime() - currentClip.getDuration());
        }
        view.setState(RecorderViewContract.RecordState.recording);
    }

    /**
     * Package-private so that StopRecordTask can call it again.
     */
    final void stopRecording() {
        if (recording) {
            // A segment of 1 or less is not ended yet: recording stays true, and the stop is
            // retried every 1000 ms through StopRecordTask until more has been recorded.
            if (recorder.getRecordedTime() <= 1) {
                handler.postDelayed(new StopRecordTask(this), 1000);
            } else {
                clearMark();
                recording = false;
                view.setState(RecorderViewContract.RecordState.pause);
                if (recorder != null)
                    recorder.pause();
                // Cancels the max-time message scheduled in startRecording.
                handler.removeMessages(1);
                updateToolVisibility();
                // STOP_RECORD hid the record button while the segment ended; it returns for the
                // next one.
                view.setRecordVisible(true);
            }
        }
    }

    private void deleteLastClip() {
        if (currentClip != null) {
            RecordedClip.ClipSegment segment = currentClip.getLastSegment();
            if (segment != null) {
                // The first DEL_ONE marks the last segment and the second removes it.
                if (segment.marked) {
                    segment.marked = false;
                    currentClip.removeSegment(segment, true);
                } else {
                    segment.marked = true;
                }
            }
            updateToolVisibility();
        }
    }

    private void pauseRecording() {
        stopRecording();
        // pauseRecording runs from onPause and again from onRecordFinished; stopped keeps
        // recorder.stop() to one call until startPreview clears it.
        if (!stopped) {
            if (recorder != null) {
                recorder.stop();
            }
            stopped = true;
        }
    }

    private void clearMark() {
        if (currentClip != null) {
            RecordedClip.ClipSegment segment = currentClip.getLastSegment();
            if (segment != null && segment.marked) {
                segment.marked = false;
            }
        }
    }

    private void removePendingMessage() {
        // Only message 1 is removed; the progress loop on message 0 keeps running.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    private void confirmExit() {
        // The dialog is shown only when more than 1 has been recorded. Otherwise the recorder
        // closes at once.
        if (currentClip != null && currentClip.getDuration() > 1) {
            // Cancelling is not allowed, so the user must choose: the negative button discards the
            // clip and exits through ExitDialogClickListener, and the positive one only closes the
            // dialog.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.maker_hint)
                    .setMessage(R.string.maker_camera_exit_dialog_message)
                    .setNegativeButton(R.string.maker_camera_cancel_dialog_yes, new ExitDialogClickListener(this))
                    .setPositiveButton(R.string.maker_camera_cancel_dialog_no, null)
                    .setCancelable(false)
                    .show();
        } else {
            view.exitRecording();
        }
    }

    private void setupRecorder(SurfaceView previewView) {
        recorder = new VideoRecorderImpl();
        recorder.setRecordListener(this);
        recorder.setPreviewListener(this);
        recorder.setTranscodeListener(this);

        // The clip path is the directory string joined directly to the clip name, so the directory
        // is created first if it is missing.
        File videoDir = new File(MakerHelper.getVideoDir());
        if (!VideoFileUtils.exists(videoDir)) {
            videoDir.mkdirs();
        }
        // Clip names are rec_ followed by a timestamp in the yyyyMMdd_HHmmss pattern, which
        // resolves to the second.
        String clipName = "rec_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        currentClip = recorder.createClip(clipName, MakerHelper.getVideoDir() + clipName);
        // A null clip means the clip could not be created, so the screen closes instead of
        // starting a preview.
        if (currentClip == null) {
            String message = context.getResources().getString(R.string.maker_video_mkdir_fail);
            view.showToast(message);
            view.closeActivity();
        } else {
            // A fresh config from the same provider that loadConfig uses sets the clip's maximum
            // duration.
            MediaRecorderConfig config = configProvider.createConfig(context);
            currentClip.setMaxDuration(config.getMaxRecordTime());

            recorder.setSurfaceHolder(previewView.getHolder());
            recorder.start();
        }
    }

    /**
     * Recording started
     */
    @Override
    public void onRecordStarted() {
        view.setProgressVisible(true);
    }

    /**
     * Recording finished
     */
    @Override
    public void onRecordFinished() {
        view.setProgressVisible(false);
        // Ends any segment and stops the recorder first. If the screen is paused, pendingSave
        // stays set and a later SAVE_AND_NEXT opens the player.
        pauseRecording();
        pendingSave = true;
        AnalyticsAgent.onEvent(context, 23180011, "finish");
        if (!paused) {
            openPlayer();
            view.exitRecording();
        }
    }

    /**
     * 打开视频播放器
     */
    private void openPlayer() {
        PlayerSettings.dataSource = 1;
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_uri", currentClip.getPath());
        intent.putExtra("extra_origin", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    public void onTranscodeFailed() {
        view.setProgressVisible(false);
        ToastUtils.showToast(R.string.maker_video_transcoding_faild, Toast.LENGTH_SHORT);
        view.exitRecording();
    }

    /**
     * Preview failed
     */
    @Override
    public void onPreviewFailed(int framework_err, int impl_err) {
        // The two error codes are ignored. Hiding the record button keeps a recording from
        // starting without a preview, and switchCamera shows it again.
        view.showToast("打开预览失败");
        view.setRecordVisible(false);
    }

    /**
     * Preview ready
     */
    @Override
    public void onPreviewReady() {
        int previewWidth = DensityUtil.getScreenWidth(context);
        // Height follows the recorder's preview ratio at full screen width, computed in float and
        // then truncated; for example, width 1080 with ratio height 16 and width 9 gives 1920.
        int previewHeight = (int) (previewWidth * ((float) VideoRecorder.previewRatioHeight / (float) VideoRecorder.previewRatioWidth));
        view.setPreviewSize(previewWidth, previewHeight);

        // The touch-hint flag is written only the first time.
        if (!SettingsManager.getInstance(context).isTouchHintShown()) {
            SettingsManager.getInstance(context).setTouchHintShown(true);
        }
    }

    private class RecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Progress is duration over the clip maximum as a truncated percent; for example, 4500
            // of 15000 gives 30.
            case 0:
                if (recorder != null && !isBusy()) {
                    int clipMaxDuration = currentClip.getMaxDuration();
                    float progress = ((float) (currentClip.getDuration()) / clipMaxDuration) * 100;
                    view.setRecordProgress((int) progress);

                    // Reaching the configured maximum ends the segment and asks the view to save
                    // and continue; the message is not reposted, so the loop ends.
                    if (currentClip != null && currentClip.getFirstSegment() != null && currentClip.getDuration() >= recorderConfig.getMaxRecordTime()) {
                        stopRecording();
                        view.saveAndNext();
                    } else {
                        currentClip.getDuration();
                        recorderConfig.getMaxClipCount();
                        // Reposts itself every 30 ms only while recording, so stopRecording also
                        // ends the loop.
                        if (recording)
                            sendEmptyMessageDelayed(0, 30);
                    }
                }
                break;
            }
        }
    }

    private int updateToolVisibility() {
        int duration = 0;
        if (!isBusy() && currentClip != null) {
            duration = currentClip.getDuration();
            // Only when the clip has no recorded time are the other tools and the camera switch
            // shown and delete hidden; otherwise visibility is left alone. Returns the duration,
            // or 0 without a clip.
            if (duration < recorderConfig.getMaxClipCount() && duration == 0) {
                view.setOtherToolVisible(true);
                view.setSwitchCameraVisible(true);
                view.setDeleteVisibility(View.GONE);
            }
        }
        return duration;
    }

    private boolean isBusy() {
        return false;
    }

    private void switchCamera() {
        // Shows the record button again, which onPreviewFailed may have hidden, before switching.
        view.setRecordVisible(true);
        if (recorder != null) {
            recorder.switchCamera();
        }
    }
}
