/*
 * Plays one video item on a TextureView through the shared VideoPlayerManager, and keeps the
 * thumbnail, play button, progress icon, volume bar and progress bar in step with playback.
 * setmMetadata supplies the item and loads the thumbnail. Playback starts from checkNetworkAndPlay
 * or a tap on the play area; both go through applyState(STATE_CACHING) and playAndReport, where
 * startPlayback picks a cached file, a custom URL or the item's videoUrl. The manager's callbacks
 * move the state and forward to OnLoadListener. stop reports watched time and returns the view to
 * the ready state.
 */
package com.dalneno.videopaper.activity.view;

import android.content.Context;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.reflect.StatReporter;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.corelib.video.VideoPlayerWrapper;
import com.dalneno.corelib.video.report.VideoPlayReporter;
import com.dalneno.corelib.widget.RotateImageView;
import com.dalneno.corelib.widget.VolumeLineStatusBar;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * 播放详情页播放器
 * 
 */
public class VideoPlayerView extends RelativeLayout implements View.OnClickListener, EventListener,
        VideoPlayerManager.OnPlayStateListener, VideoPlayerManager.OnProgressListener, VolumeLineStatusBar.VolumeChangeListener {

    /** 初始化当前状态 */
    public static final int STATE_PREPARE_READY = 0;
    /** 视频缓冲当前状态 */
    public static final int STATE_CACHING = 1;
    /** 视频正常播放当前状态 */
    public static final int STATE_NORMAL_PLAYING = 2;
    /** 暂停当前状态 */
    public static final int STATE_PAUSE = 3;

    /** 音量控制条 */
    VolumeLineStatusBar volumeBar;
    /** 视频播放控件 */
    TextureView videoSurface;
    /** 点击播放按钮 */
    ImageView playButton;
    /** 缩略图 */
    ImageView thumbView;
    /** 播放进度条 */
    ProgressBar loadingProgress;
    /** textureView容器 */
    FrameLayout textureContainer;
    /** 缩略图加载中 */
    RotateImageView progressIcon;
    /** 视频资源 */
    private VideoItem metadata;
    /** 视频数据来源 */
    private String sourceTag;
    /**
     * X of the last ACTION_DOWN in view coordinates, compared on ACTION_UP to tell a tap from a
     * swipe.
     */
    private float touchDownX;
    /**
     * Start position passed to every play call; nothing here resets it after playing.
     */
    private int seekPosition = 0;
    /**
     * When true, startPlayback builds the URL from customUrl instead of using metadata.videoUrl.
     */
    private boolean useCustomUrl = false;
    /** 自定义视频地址 */
    private String customUrl;
    private DetailMarker playCallback;
    public boolean playing = false;
    /** 是否处理touch消息，true:上层无法处理touch事件 */
    private boolean handleTouch = true;
    /** 是否循环播放 */
    private boolean looping = false;
    /**
     * Last state passed to applyState; onTouchEvent starts playback only from STATE_PREPARE_READY.
     */
    private int state = STATE_PREPARE_READY;
    private OnClickPlayListener clickPlayListener;
    /** 加载的回调函数 */
    public OnLoadListener onLoadListener;
    private boolean hasError = false;
    private Handler handler = new Handler();
    /**
     * Posted 2.5 s after the latest volume change by onVolumeChanged.
     */
    private Runnable hideProgressTask = new DelayedShowRunnable(this);

    /**
     * 获取view在窗口中的位置
     * 
     * @param view
     * @return
     */
    public static RectF getViewRect(View view) {
        // Uses screen coordinates, so the result can be compared with MotionEvent raw coordinates.
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        RectF rt = new RectF(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
        return rt;
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoPlayerView(Context context) {
        super(context);
        initViews();
    }

    /**
     * sourceTag is the source sent with the play report in playAndReport. data must not be null,
     * since loadThumbnail reads its URLs at once.
     */
    public void setmMetadata(VideoItem data, String sourceTag) {
        this.metadata = data;
        this.sourceTag = sourceTag;
        loadThumbnail();
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setHandleTouch(boolean handleTouch) {
        this.handleTouch = handleTouch;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayCallback(DetailMarker callback) {
        this.playCallback = callback;
    }

    /**
     * Selects the custom URL route used by startPlayback; sourceTag keeps its earlier value.
     */
    public void setmMetadata(String url, VideoItem data, boolean useCustomUrl) {
        this.customUrl = url;
        this.metadata = data;
        this.useCustomUrl = useCustomUrl;
        loadThumbnail();
    };

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent and added to fill this view, so the lookups
        // below find its children through this view.
        View rootView = layoutInflater.inflate(R.layout.widget_video_player, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);
        playButton = (ImageView) findViewById(R.id.iv_videoplayer_btn_play);
        thumbView = (ImageView) findViewById(R.id.iv_videoplayer_video_thumb);
        videoSurface = (TextureView) findViewById(R.id.iv_videoplayer_video_surface);
        textureContainer = (FrameLayout) findViewById(R.id.layout_texture_container);
        progressIcon = (RotateImageView) findViewById(R.id.progress_small_title);
        playButton.setOnClickListener(this);
        volumeBar = (VolumeLineStatusBar) findViewById(R.id.view_line_status);
        volumeBar.setVolomnChangeListener(this);
        loadingProgress = (ProgressBar) findViewById(R.id.player_progress);
        // The sound switch event and the manager callbacks are registered here; startPlayback sets
        // the manager callbacks again before each play.
        EventManager.getInstance().register("event_sound_switcher_changed", this);

        // 注册播放监听
        VideoPlayerManager.getInstance().setOnPlayStateListener(this);
        VideoPlayerManager.getInstance().setOnProgressListener(this);

    }

    private void loadThumbnail() {
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // previewUrl is preferred, and thumbUrl is used only when previewUrl is null or empty.
        String url = !TextUtils.isEmpty(metadata.previewUrl) ? metadata.previewUrl : metadata.thumbUrl;
        ImageLoader.getInstance().displayImage(url, thumbView, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS, new ImageScaleTypeListener(this));
    }

    @Override
    public void onEvent(String eventString, Bundle bundle) {
        if ("event_sound_switcher_changed".equals(eventString)) {
            // Reads the current setting rather than the bundle, so the manager follows whatever
            // the settings now hold.
            boolean isOpen = SettingsManager.getInstance(getContext()).isSoundOn();
            VideoPlayerManager.getInstance().setSoundOn(isOpen);
        }
    }

    private void applyState(int state) {
        // Every entry starts false, so a state that sets no entry, such as STATE_NORMAL_PLAYING,
        // hides the thumbnail, the button and the icon.
        boolean[] pos = new boolean[] { false, false, false };// 按下标分别对应player_btnPlay/iv_videoplayer_video_thumb/titleIcon的可见性
        switch (state) {
            case STATE_PREPARE_READY:
                pos[1] = true;
                pos[0] = false;
                pos[2] = false;
                break;
            case STATE_CACHING:
                pos[1] = true;
                pos[2] = true;
                volumeBar.start();
                loadingProgress.setVisibility(View.GONE);
                break;
            case STATE_NORMAL_PLAYING:
                volumeBar.finish();
                loadingProgress.setVisibility(View.VISIBLE);
                break;
            case STATE_PAUSE:
                pos[0] = true;
                pos[1] = false;
                pos[2] = false;
                volumeBar.finish();
                break;
        }
        this.state = state;
        // A view is changed only when its wanted visibility differs from isShown. isShown is also
        // false when an ancestor is hidden.
        if (thumbView != null) {
            if (pos[1] ^ thumbView.isShown()) thumbView.setVisibility(pos[1] ? View.VISIBLE : View.GONE);
        }
        // The button is hidden first and shown again below only when pos[0] is true, which happens
        // in STATE_PAUSE.
        this.playButton.setVisibility(View.GONE);
        try {
            if (progressIcon != null) {
                if (pos[2] ^ this.progressIcon.isShown()) this.progressIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playButton != null) {
            if (pos[0] ^ playButton.isShown()) playButton.setVisibility(pos[0] ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 开始播放
     */
    private void startPlayback() {
        try {
            // playing is set before the play call and stays true even when the catch below absorbs
            // an exception.
            playing = true;
            VideoPlayerManager.getInstance().setOnPlayStateListener(this);
            VideoPlayerManager.getInstance().setOnProgressListener(this);
            // 如果已经有本地缓存 就播放本地的
            String lastPath = VideoCacheUtils.findCachedPath(metadata.resId, metadata.cid, metadata.cacheKey);
            if (!TextUtils.isEmpty(lastPath) && FileUtils2.fileExists(lastPath)) {
                VideoPlayerManager.getInstance().play(lastPath, videoSurface, looping,
                        SettingsManager.getInstance(getContext()).isSoundOn(), seekPosition);
            } else {
                String url = null;
                if (useCustomUrl) {
                    // When the custom route is chosen but no custom URL is set, the path comes
                    // from resId and cid alone.
                    if (TextUtils.isEmpty(customUrl)) {
                        url = VideoMediaHelper.getVideoPath(metadata.resId, metadata.cid);
                    } else {
                        url = VideoMediaHelper.getCloudVideoUrl(customUrl, metadata.resId, metadata.cid);
                    }
                } else {
                    url = metadata.videoUrl;
                }
                VideoPlayerManager.getInstance().play(url, videoSurface, looping,
                        SettingsManager.getInstance(getContext()).isSoundOn(), seekPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button reacts. It asks the OnClickPlayListener to play with fromKey false
        // and does not start playback itself.
        if (v.getId() == R.id.iv_videoplayer_btn_play) {
            if (clickPlayListener != null) {
                clickPlayListener.onPlayClick(false);
            }
        } else if (v.getId() != R.id.iv_videoplayer_video_thumb) {
            v.getId();
        }
    }

    /**
     * 点击的点是否为播放占位区
     * 
     * @param event
     * @return
     */
    private boolean isTouchOnPlayButton(MotionEvent event) {
        RectF r = getViewRect(playButton);
        // Grows the button's screen rectangle by 20 px on each side. A button at (100, 200) sized
        // 60 by 60 accepts raw touches from 80 to 180 in x and from 180 to 280 in y.
        float gap = 20;
        r.left -= gap;
        r.top -= gap;
        r.right += gap;
        r.bottom += gap;
        if (r.contains(event.getRawX(), event.getRawY())) {
            return true;
        }
        return false;
    }

    /** 上报视频播放事件 */
    public void reportShowEvent() {
        try {
            // 上报播放事件
            CvAnalysis.submitShowEvent(getContext(), 98020001, 98020024, Integer.parseInt(metadata.resId), 21);
            // The second show event is sent only when both configured ids are non-zero.
            if (VideoDetailEventIds.eventId != 0 && VideoDetailEventIds.eventSubId != 0)
                CvAnalysis.submitShowEvent(getContext(), VideoDetailEventIds.eventId, VideoDetailEventIds.eventSubId,
                        Integer.parseInt(metadata.resId), 21);
            StatReporter.reportUserOperation("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playAndReport() {
        startPlayback();
        VideoPlayReporter.reportPlay(getContext(), metadata.resId, sourceTag);
        reportShowEvent();
    }

    public void pause() {
        VideoPlayerManager.getInstance().pause();
        // The pause state hides the thumbnail and progress icon and shows the play button.
        applyState(STATE_PAUSE);
    }

    public void resume() {
        VideoPlayerManager.getInstance().resume();
        // STATE_NORMAL_PLAYING hides the button and thumbnail and shows the progress bar.
        applyState(STATE_NORMAL_PLAYING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release within 5 px horizontally of the press counts as a tap. Only a tap on the
        // enlarged play area while ready starts playback, and it skips the network checks of
        // checkNetworkAndPlay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP :
                float deltaX = Math.abs(touchDownX - event.getX());
                if (deltaX <= 5) {
                    if (state == STATE_PREPARE_READY && isTouchOnPlayButton(event)) {
                        applyState(STATE_CACHING);
                        playAndReport();
                    }
                }
                break;
        }
        // A view that returns false on ACTION_DOWN receives no more events for that gesture. So
        // with handleTouch false the tap path above never sees ACTION_UP, and the touch goes to
        // the parent.
        return handleTouch;
    }

    public void checkNetworkAndPlay() {
        boolean isTabPaused = VideoDetailView.isTabPaused;
        boolean isWifi = DeviceUtils.isWifi(getContext());
        boolean isPlayOnWifi = SettingsManager.getInstance(getContext()).isFlowTipEnabled();
        // Only with the flow tip setting on, no Wi-Fi and the tab not paused does it show the play
        // button instead of playing; a tap on that area then starts playback.
        if (isPlayOnWifi && !isWifi && !isTabPaused) {
            // 显示播放按钮
            playButton.setVisibility(View.VISIBLE);
        } else {
            playWithNetworkCheck();
        }
    }

    private void playWithNetworkCheck() {
        // When the custom route is chosen with no custom URL, this path does nothing and leaves
        // the state unchanged.
        if (useCustomUrl && TextUtils.isEmpty(customUrl)) {
            // 自定义地址为空时不播放
        } else {
            applyState(STATE_CACHING);
            playAndReport();
            // The mobile data toast appears only when the prefs flag is set and a network other
            // than Wi-Fi is up, after playback has been started.
            if (SharedPrefsHelper.hasFlag(PrefKeys.KEY_MOBILE_NETWORK_TIPS)) {
                Context context = getContext();
                if (DeviceUtils.isNetworkAvailable(context) && !DeviceUtils.isWifi(context)) {
                    ToastUtils.showToast(R.string.personal_center_video_list_mobile_network_tips);
                }
            }
        }
    }

    public void stop() {
        // Watched time is reported first, so the duration is read from the manager's player before
        // it is stopped.
        reportPlayProgress();
        playing = false;
        VideoPlayerManager.getInstance().stop();
        applyState(STATE_PREPARE_READY);
    }

    @Override
    public void onPlayError(MediaPlayer mp) {
        // 出错 则直接返回初始状态
        Log.i("vpdebug", "VideoPlayerView:onError:");
        // Stopping and returning to STATE_PREPARE_READY shows the thumbnail again and lets a tap
        // restart playback.
        AnalyticsAgent.onEvent(getContext(), 25000601);
        VideoPlayerManager.getInstance().stop();
        applyState(STATE_PREPARE_READY);
    }

    @Override
    public void onPlayStart(MediaPlayer mp) {
        applyState(STATE_NORMAL_PLAYING);
        if (onLoadListener != null) {
            onLoadListener.onPlayStart();
        }
    }

    @Override
    public void onBuffering(MediaPlayer mp) {
        // Buffering switches back to STATE_CACHING, which makes the thumbnail and the volume bar
        // visible again.
        applyState(STATE_CACHING);
    }

    @Override
    public void onPlayComplete() {
        // Completion changes no state here; looping was already passed to the player in
        // startPlayback.
        if (onLoadListener != null) {
            onLoadListener.onComplete();
        }
    }

    public void stopRotation() {
        if (progressIcon != null) {
            progressIcon.stopRotate();
        }
    }

    public interface OnLoadListener {

        void onPlayStart();

        void onProgress(int progress, int duration);

        void onComplete();
    }

    public interface OnClickPlayListener {

        void onPlayClick(boolean fromKey);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Counts progress callbacks whose ratio is 1 or more; reportPlayProgress adds one whole
     * duration per count.
     */
    private int nearEndCount = 0;
    /**
     * Latest position divided by total from onPlayProgress, read by reportPlayProgress.
     */
    private float progressRatio = 0;

    @Override
    public void onPlayProgress(int currentPosition, int total) {
        // Nothing below runs without an OnLoadListener, so in that case the progress bar and the
        // watched-time figures stay unchanged.
        if (onLoadListener != null) {
            onLoadListener.onProgress(currentPosition, total);
            // Float division: 4500 of 10000 gives 0.45 and a bar value of 45. A total of 0 yields
            // NaN or infinity instead of throwing.
            float ratio = (float) currentPosition / total;
            progressRatio = ratio;
            if (ratio > 0 && ratio < 1) {
                ratio *= 100;
                int progress = (int) ratio;
                // The animated setProgress overload exists only from API 24.
                if (Build.VERSION.SDK_INT < 24) {
                    loadingProgress.setProgress(progress);
                } else {
                    loadingProgress.setProgress(progress, true);
                }
            } else if (ratio > 0.9) {
                nearEndCount++;
            }
        }
    }

    @Override
    public void onVolumeChanged() {
        // Hides the bar and restarts a 2.5 s timer. Removing the pending task first means only the
        // last of several quick changes runs it.
        loadingProgress.setVisibility(View.GONE);
        handler.removeCallbacks(hideProgressTask);
        handler.postDelayed(hideProgressTask, 2500);
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.clickPlayListener = onClickPlayListener;
    }

    public void resetProgress() {
        // Clears the bar and the near-end count; progressRatio keeps its last value.
        loadingProgress.setVisibility(View.GONE);
        loadingProgress.setProgress(0);
        nearEndCount = 0;
    }

    public void reportPlayProgress() {
        VideoPlayerWrapper player = VideoPlayerManager.getInstance().getPlayer();
        // Nothing is reported without a player, or before any progress above 0 has been seen.
        if (player != null) {
            int duration = player.getDuration();
            if (progressRatio > 0) {
                // Whole seconds: 30500 ms with ratio 0.5 and nearEndCount 2 gives 30 s, then 15,
                // then 15 + 60 = 75, which is sent as "75".
                int durationS = duration / 1000;
                int finishTime = (int) (progressRatio * durationS);
                if (nearEndCount > 0) {
                    finishTime += durationS * nearEndCount;
                }
                String result = "";
                if (finishTime < 10) {
                    result = "" + finishTime;
                } else if (finishTime >= 10 && finishTime < 100) {
                    result = "" + finishTime;
                } else {
                    result = "" + finishTime;
                }
                Analytics.reportPlayTime(result);
            }
        }
    }
}
