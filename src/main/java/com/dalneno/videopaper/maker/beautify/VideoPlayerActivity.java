/*
 * Plays a recorded video as a preview before cover selection. onCreate reads the video URI and
 * origin, finishes at once if the URI is empty, and otherwise starts playback on the shared
 * VideoPlayerManager with this activity as listener. Next opens BeautifyActivity with the same URI
 * and origin, back opens RecorderActivity, and both finish this screen. onResume restarts playback
 * only if onPause paused it, and onDestroy releases the player.
 */
package com.dalneno.videopaper.maker.beautify;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.maker.videolib.util.VideoTitleChecker;

public class VideoPlayerActivity extends Activity implements View.OnClickListener, VideoPlayerManager.PlayerListener {
    private TextureView textureView;
    private String videoUri;
    private View nextButton;
    private View backButton;
    private View loadingView;
    private int origin = 0;
    /**
     * Set only when onPause actually paused a playing video, so onResume never starts playback
     * that was not running.
     */
    boolean resumeNeeded = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the preview is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoUri = getIntent().getStringExtra(BeautifyActivity.VIDEO_URI);
        origin = getIntent().getIntExtra(BeautifyActivity.EXTRA_ORIGIN, 0);
        // On an empty URI no layout is set, so the view fields stay null.
        if (VideoTitleChecker.isEmpty(videoUri)) {
            finish();
        } else {
            setContentView(R.layout.maker_video_player);
            textureView = (TextureView) findViewById(R.id.textureView);
            VideoPlayerManager.getInstance().setListener(this);
            VideoPlayerManager.getInstance().play(videoUri, textureView, true, true);
            loadingView = findViewById(R.id.loading);
            nextButton = findViewById(R.id.next);
            nextButton.setOnClickListener(this);
            backButton = findViewById(R.id.go_back);
            backButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            AnalyticsAgent.onEvent(this, 20001009, "ps");
            Intent intent = new Intent(this, BeautifyActivity.class);
            intent.putExtra(BeautifyActivity.VIDEO_URI, videoUri);
            intent.putExtra(BeautifyActivity.EXTRA_ORIGIN, origin);
            ActivityJumpUtils.startActivity(this, intent);
            finish();
        } else if (v == backButton) {
            ActivityJumpUtils.startActivity(this, new Intent(this, RecorderActivity.class));
            finish();
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The loading view is hidden on both prepare and completion.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(MediaPlayer mp) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeNeeded) {
            VideoPlayerManager.getInstance().resume();
            resumeNeeded = false;
        }
    }

    @Override
    protected void onPause() {
        // Pause only when playing, and remember it so onResume can resume.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            VideoPlayerManager.getInstance().pause();
            resumeNeeded = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player after the activity's own teardown.
        VideoPlayerManager.getInstance().release();
    }
}
