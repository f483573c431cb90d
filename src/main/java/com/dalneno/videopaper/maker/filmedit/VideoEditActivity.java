/*
 * Lets the user choose a span of a video and cut it, or hand the video to the crop or frame
 * screens. onCreate checks the path and reads the video's metadata before any layout exists, then
 * creates the presenter, which the range and thumbnail setup need. The range bar's callback stores
 * the span in selectedMin and selectedMax. A 200 ms loop posted on handler reads them and keeps
 * playback inside the span. The Next button passes the same span to the presenter, which cuts it
 * and calls back through CutView. onDestroy stops the loop, the extractor and the player.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.filmclip.VideoClipActivity;
import com.dalneno.videopaper.maker.frameedit.VideoAddFrameActivity;
import com.dalneno.videopaper.maker.widget.RangeSeekBar;
import com.dalneno.videopaper.maker.widget.RulerView;

/**
 * Video editor: plays the video, shows a thumbnail strip with a range selector over the whole
 * length, and cuts the selected span (at most getCutMaxTime long) before the cover screen. A
 * video wider than 9:16 can be sent to the crop screen instead.
 */
public class VideoEditActivity extends Activity implements View.OnClickListener, CutView,
        RangeSeekBar.OnRangeSeekBarChangeListener {

    /**
     * Intent extra names. The crop screen receives the gallery extra under this same name.
     */
    public static final String PARAM_VIDEO_PATH = "param_video_path";
    public static final String PARAM_GO_GALLERY_IMAGE = "param_gogalleryimage";

    /**
     * Number of thumbnails across the strip.
     */
    private static final int FRAME_COUNT = 10;

    String videoPath;
    /**
     * True unless the intent says otherwise.
     */
    boolean goGalleryImage = true;
    CutContract presenter;
    long duration;
    int videoWidth;
    int videoHeight;
    int bitrate;
    /**
     * Both in milliseconds. They are written by initRange and onValuesChanged, read by checkRange
     * and the prepared listener for playback, and passed to startCut.
     */
    long selectedMin;
    long selectedMax;

    View goBackButton;
    View nextButton;
    View cropButton;
    View frameButton;
    TextView durationText;
    FrameLayout videoContainer;
    VideoView videoView;
    RecyclerView frameList;
    RangeSeekBar rangeSeekBar;
    VideoEditAdapter adapter;
    FrameExtractor frameExtractor;
    LoadingDialog progressDialog;
    /**
     * Created on the UI thread, so the range loop and the layout work run there.
     */
    final Handler handler = new Handler();
    /**
     * One instance, so that onDestroy can remove exactly what checkRange keeps posting.
     */
    private final Runnable rangeLoop = new RangeLoopTask(this);

    /**
     * @param goGalleryImage passed on as param_gogalleryimage
     */
    public static void start(Context context, String videoPath, boolean goGalleryImage) {
        // The flag travels with the intent and becomes the goGalleryImage field in onCreate.
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(PARAM_VIDEO_PATH, videoPath);
        intent.putExtra(PARAM_GO_GALLERY_IMAGE, goGalleryImage);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra(PARAM_VIDEO_PATH);
        goGalleryImage = getIntent().getBooleanExtra(PARAM_GO_GALLERY_IMAGE, true);
        // Both early exits return before setContentView, leaving the views, presenter and
        // extractor null; onPause, onResume and onDestroy check for that.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showToast(R.string.maker_video_file_no_found, Toast.LENGTH_LONG);
            finish();
            return;
        }
        if (!readVideo()) {
            ToastUtils.showToast(R.string.maker_video_file_no_Legal, Toast.LENGTH_LONG);
            finish();
            return;
        }
        setContentView(R.layout.maker_video_edit);
        // Must come before initRange and initFrames, which ask the presenter for the limits and
        // the thumbnail directory.
        presenter = new CutPresenter(this, this);

        goBackButton = findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        // For example, 1920x1080 gives 30720 > 9720 and the button shows, while 720x1280 gives
        // 11520 on both sides and it is hidden.
        cropButton = findViewById(R.id.video_edit_crop);
        cropButton.setOnClickListener(this);
        // Only a video wider than 9:16 has anything to crop.
        cropButton.setVisibility(videoWidth * 16 > videoHeight * 9 ? View.VISIBLE : View.GONE);
        frameButton = findViewById(R.id.video_edit_frame);
        frameButton.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.video_edit_duration);
        videoContainer = (FrameLayout) findViewById(R.id.video_edit_container);
        videoView = (VideoView) findViewById(R.id.uVideoView);
        ActivityJumpUtils.applyStatusBarPadding(this, findViewById(R.id.top_panel));

        initRange();
        initFrames();
        // Posted on the container so it runs after layout, once the container has a nonzero size
        // to fit the video into.
        videoContainer.post(new VideoLayoutTask(this));
    }

    /**
     * Reads length, size and bitrate; false when the file cannot be opened or has no length.
     */
    private boolean readVideo() {
        // The capturer's IllegalArgumentException for an unreadable file is caught here and
        // becomes false.
        try {
            FilmFrameCapturer capturer = new FilmFrameCapturer(videoPath);
            duration = capturer.getDuration();
            videoWidth = capturer.getVideoWidth();
            videoHeight = capturer.getVideoHeight();
            bitrate = capturer.getBitrate();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // A parse failure leaves duration at 0, which also rejects the file.
        return duration > 0;
    }

    private void initRange() {
        selectedMin = 0;
        // For example, a 40000 ms video with a 15000 ms limit starts selected as 0..15000.
        selectedMax = Math.min(duration, presenter.getCutMaxTime());
        // The bar covers the whole video, while the selection within it is capped.
        rangeSeekBar = new RangeSeekBar(this, 0, duration);
        rangeSeekBar.setMinCutValue(presenter.getMinDuration());
        rangeSeekBar.setSelectedMinValue(selectedMin);
        rangeSeekBar.setSelectedMaxValue(selectedMax);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);
        FrameLayout rangeContainer = (FrameLayout) findViewById(R.id.video_edit_range);
        rangeContainer.addView(rangeSeekBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RulerView rulerView = (RulerView) findViewById(R.id.video_edit_ruler);
        // The ruler spans the same 0..duration scale as the bar.
        rulerView.setMaxValue(duration);
        updateDurationText();
    }

    /**
     * Extracts FRAME_COUNT thumbnails spread over the whole video into the strip.
     */
    private void initFrames() {
        // On a 1080 px wide screen each thumbnail is 108 px, so the ten fill the width.
        int itemWidth = DensityUtil.getScreenWidth(this) / FRAME_COUNT;
        int itemHeight = DensityUtil.dip2px(this, 55);
        frameList = (RecyclerView) findViewById(R.id.itemPanel);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new VideoEditAdapter(this, itemWidth);
        frameList.setAdapter(adapter);
        // Old thumbnails are removed before new ones are written into the same directory.
        FileUtils2.clearDirectory(presenter.getImageDir());
        // Extracted frames come back through FrameHandler, which appends them to the adapter in
        // arrival order.
        frameExtractor = new FrameExtractor(itemWidth, itemHeight, new FrameHandler(this), videoPath,
                presenter.getImageDir(), 0, duration, FRAME_COUNT);
        frameExtractor.start();
    }

    /**
     * Sizes the player to fit the container with the video's aspect ratio, then plays the
     * selected span in a loop.
     */
    void layoutVideo() {
        // Without both sizes the player keeps the layout's own size.
        if (videoWidth > 0 && videoHeight > 0 && videoContainer.getWidth() > 0 && videoContainer.getHeight() > 0) {
            // For example, a 1080x1920 video in a 1080x1080 container gives a 1080 px high rect
            // about 607 px wide, centred.
            Rect rect = presenter.computeCropRect(videoWidth, videoHeight, videoContainer.getWidth(), videoContainer.getHeight());
            videoView.setLayoutParams(new FrameLayout.LayoutParams(rect.width(), rect.height(), Gravity.CENTER));
        }
        // The listener seeks to selectedMin once the player is prepared; the rangeLoop post then
        // starts the 200 ms span check.
        videoView.setOnPreparedListener(new EditPreparedListener(this));
        videoView.setVideoPath(videoPath);
        videoView.start();
        handler.post(rangeLoop);
    }

    /**
     * Goes back to the start of the span once playback passes its end.
     */
    void checkRange() {
        // For example, with a span of 3000..8000, a position of 8100 jumps back to 3000. A paused
        // player is left alone.
        if (videoView.isPlaying() && videoView.getCurrentPosition() >= selectedMax) {
            videoView.seekTo((int) selectedMin);
        }
        // Reschedules itself forever, so only the removeCallbacks in onDestroy ends the loop.
        handler.postDelayed(rangeLoop, 200);
    }

    @Override
    public void onValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin,
                                RangeSeekBar.Thumb pressedThumb) {
        // A limit of 0 or less turns the clamp off.
        long cutMax = presenter.getCutMaxTime();
        // The span may not exceed the cut limit: the thumb not being dragged follows.
        if (cutMax > 0 && maxValue - minValue > cutMax) {
            // For example, with a 15000 limit, dragging the right thumb to 2000..20000 pulls the
            // left one to 5000; dragging the left thumb instead moves the right one. Any other
            // thumb value takes the right-thumb branch.
            if (pressedThumb == RangeSeekBar.Thumb.LEFT) {
                maxValue = minValue + cutMax;
            } else {
                minValue = maxValue - cutMax;
            }
            // The corrected values are pushed back into the bar, so its thumbs match what is
            // stored.
            bar.setSelectedMinValue(minValue);
            bar.setSelectedMaxValue(maxValue);
            bar.invalidate();
        }
        // These stored values, not the bar, are what playback and the cut use.
        selectedMin = minValue;
        selectedMax = maxValue;
        updateDurationText();
        // Action 1 is the finger lifting: the preview restarts at the new span.
        if (action == 1) {
            videoView.seekTo((int) selectedMin);
            videoView.start();
        }
    }

    private void updateDurationText() {
        // For example, 3000..15500 shows as 12.5 seconds.
        durationText.setText(getString(R.string.maker_edit_selected_duration, (selectedMax - selectedMin) / 1000f));
    }

    @Override
    public void onClick(View v) {
        if (v == goBackButton) {
            finish();
        } else if (v == nextButton) {
            // Pausing first stops the preview while the presenter's loading dialog is up.
            videoView.pause();
            // The cut uses successWhat 0 and the source bitrate as its upper bound.
            presenter.startCut(0, videoPath, selectedMin, selectedMax, bitrate);
        } else if (v == cropButton) {
            // The crop screen gets the path as video_uri along with the gallery flag, and the
            // editor finishes, so Back does not return to it.
            Intent intent = new Intent(this, VideoClipActivity.class);
            intent.putExtra("video_uri", videoPath);
            intent.putExtra(PARAM_GO_GALLERY_IMAGE, goGalleryImage);
            ActivityJumpUtils.startActivity(this, intent);
            finish();
        } else if (v == frameButton) {
            // The frame screen gets only the path. The editor finishes here as well.
            Intent intent = new Intent(this, VideoAddFrameActivity.class);
            intent.putExtra(VideoAddFrameActivity.PARAM_VIDEO_PATH, videoPath);
            ActivityJumpUtils.startActivity(this, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when onCreate finished early.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the preview when coming back to the screen; the span loop is still posted.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed first so no pending check touches the player after stopPlayback.
        handler.removeCallbacks(rangeLoop);
        if (frameExtractor != null) {
            frameExtractor.stop();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Dismisses any dialog still showing, so the window is not left behind.
        cancelLoading();
    }

    @Override
    public void showLoading(boolean show) {
        if (!show) {
            cancelLoading();
            return;
        }
        // Built once and reused until cancelLoading drops it; the next show then builds a new one.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("");
        }
        progressDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that isShowing state never carries over to a later showLoading.
            progressDialog = null;
        }
    }

    @Override
    public boolean isGoGalleryImage() {
        return goGalleryImage;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Adds each extracted thumbnail (message what 0) to the strip.
     */
    static class FrameHandler extends Handler {
        final VideoEditActivity activity;

        FrameHandler(VideoEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Frames that arrive after the activity began finishing are dropped, so the adapter is
            // not updated for a screen that is closing.
            if (msg.what == 0 && !activity.isFinishing()) {
                activity.adapter.updateFrame((FrameInfo) msg.obj);
            }
        }
    }

    static class VideoLayoutTask implements Runnable {
        final VideoEditActivity activity;

        VideoLayoutTask(VideoEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs after layout, so the container sizes are known.
            activity.layoutVideo();
        }
    }

    static class RangeLoopTask implements Runnable {
        final VideoEditActivity activity;

        RangeLoopTask(VideoEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on handler; checkRange posts this same runnable again.
            activity.checkRange();
        }
    }

    /**
     * Plays from the start of the span, looping.
     */
    static class EditPreparedListener implements MediaPlayer.OnPreparedListener {
        final VideoEditActivity activity;

        EditPreparedListener(VideoEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Looping makes the player wrap at the file's end. checkRange handles the span's own
            // end.
            mp.setLooping(true);
            mp.seekTo((int) activity.selectedMin);
            mp.start();
        }
    }
}
