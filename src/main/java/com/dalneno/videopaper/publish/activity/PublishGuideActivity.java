/*
 * Plays a guide video on a TextureView through the shared VideoPlayer and offers buttons to start
 * publishing or to close. playbackState tracks the video: playOrPause moves it from init to start
 * when playback is requested, onRenderingStart sets playing, and taps on the video or onPause set
 * pause. resumeOnReturn makes onResume resume only a pause that onPause caused. Closing by button
 * or by back opens PublishTransitActivity when the go button is shown.
 */
package com.dalneno.videopaper.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.video.VideoPlayer;
import com.dalneno.videopaper.R;

public class PublishGuideActivity extends Activity implements View.OnClickListener, VideoPlayer.Listener {

    private String logTag = "PublishGuideActivity";

    public static final String EXTRA_GO_BUTTON = "EXTRA_GO_BUTTON";

    @Bind(R.id.publish_guide_texture)
    TextureView textureView;

    @Bind(R.id.publish_btn_go)
    View vGoPublish;

    @Bind(R.id.close)
    View vClose;

    @Bind(R.id.publish_guide_play)
    View vPlay;

    @Bind(R.id.loading)
    View loading;

    String videoUrl = "http://hd.video-host.example/activity1/zm/video/v.mp4";

    /**
     * Changed only by playOrPause and onRenderingStart. The start value means playback was
     * requested but no frame has rendered yet.
     */
    public PlaybackState playbackState = PlaybackState.init;

    boolean showGoButton = true;

    /**
     * The flag decides both whether the go button is shown and whether closing leads to
     * PublishTransitActivity.
     */
    public static void startWithGoButton(Context context, boolean showGoButton){
        Intent intent = new Intent();
        intent.putExtra(EXTRA_GO_BUTTON, showGoButton);
        intent.setClass(context, PublishGuideActivity.class);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_guide);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent!=null){
            showGoButton = intent.getBooleanExtra(EXTRA_GO_BUTTON, true);
        }
        bindListeners();

        // Without a network the video is not started here and waits for a tap on the play button.
        if (DeviceUtils.isNetworkAvailable(PublishGuideActivity.this)) {
            AnalyticsAgent.onEvent(this, 23180001, "zdbf"); // 引导播放页自动播放
            playOrPause(0);	// 自动播放
        }
    }

    private void bindListeners(){
        vGoPublish.setOnClickListener(this);
        vClose.setOnClickListener(this);
        vPlay.setOnClickListener(this);
        textureView.setOnClickListener(this);
        if(!showGoButton){
            hideGoButton();
        }
    }

    @Override
    public void onClick(View view) {
        if(vGoPublish == view){
            stopVideo();
            PublishUrlParseActivity.launch(this, 0, null);
            finish();
        }
        else if(vClose == view){
            stopVideo();
            // The transit screen is opened only when the go button was shown; otherwise closing
            // just finishes.
            if(showGoButton){
                PublishTransitActivity.start(this);
            }
            finish();
        }
        // 播放按钮
        else if (vPlay == view) {
            playOrPause(0);
            AnalyticsAgent.onEvent(this, 23180001, "djbf"); // 引导播放页点击播放视频
        }
        else if(textureView == view){
            playOrPause(1);
        }
    }

    public void stopVideo(){
        VideoPlayer.getInstance().stop();
    }

    private void hideGoButton(){
        if(vGoPublish!=null){
            vGoPublish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onRenderingStart(MediaPlayer mp) {
        Log.d(logTag, "onRenderingStart");
        // The first rendered frame ends the start state and hides the loading indicator that was
        // shown when play was requested.
        loading.setVisibility(View.INVISIBLE);
        playbackState = PlaybackState.playing;
    }

    @Override
    public void onBufferingStart(MediaPlayer mp) {
        Log.d(logTag, "onBufferingStart");
    }

    @Override
    public void onCompletion() {

    }

    @Override
    protected void onDestroy() {
        // Back presses do not call stopVideo, so this stop covers that path as well.
        VideoPlayer.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the transit screen is opened after it
        // when the go button is shown.
        super.onBackPressed();
        if(showGoButton){
            PublishTransitActivity.start(this);
        }
        finish();
    }

    enum PlaybackState {
        init, start, playing, pause, end;
    }

    /**
     * clickTarget 0 is the play button and 1 is the video area; any other value does nothing.
     */
    public void playOrPause(int clickTarget) {
        // 播放按钮
        if (clickTarget == 0) {
            // The play button is hidden on every play request, even in the start or playing state,
            // where nothing else changes.
            vPlay.setVisibility(View.INVISIBLE);
            switch (playbackState) {
                case init:
                    loading.setVisibility(View.VISIBLE);
                    playbackState = PlaybackState.start;
                    // The listener is registered before play so that onRenderingStart can move the
                    // state to playing.
                    VideoPlayer.getInstance().setListener(PublishGuideActivity.this);
                    VideoPlayer.getInstance().play(videoUrl, textureView, true, true);
                    break;
                case pause:
                    VideoPlayer.getInstance().resume();
                    playbackState = PlaybackState.playing;
                    break;
                case end:
                    VideoPlayer.getInstance().resume();
                    playbackState = PlaybackState.playing;
                    break;
                case playing:
                    break;
                default:
                    break;
            }
        }
        // 视频区域
        else if (clickTarget == 1) {
            // Only a playing video can be paused here; a tap in the init, start or pause state is
            // ignored.
            switch (playbackState) {
                case playing:
                    VideoPlayer.getInstance().pause();
                    playbackState = PlaybackState.pause;
                    vPlay.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set only when onPause paused a playing video, so a video the user paused stays paused on
     * return.
     */
    boolean resumeOnReturn = false;
    @Override
    protected void onPause() {
        super.onPause();
        if(VideoPlayer.getInstance().isPlaying()){
            playOrPause(1);
            resumeOnReturn = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: if the video is playing and the user opens another app, onPause pauses it and
        // sets the flag, and onResume resumes it. If the user had paused first, the flag stays
        // false and nothing resumes.
        if(VideoPlayer.getInstance().isPaused() && resumeOnReturn){
            playOrPause(0);
        }
        // Cleared on every resume so that an old flag cannot resume a later pause.
        resumeOnReturn = false;
    }
}
