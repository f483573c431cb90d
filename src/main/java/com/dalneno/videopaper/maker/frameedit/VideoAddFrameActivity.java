/*
 * Plays the video named in the intent, lets the user position it with the touch layout, and hands
 * that position to NextClickListener when Next is tapped.
 */
package com.dalneno.videopaper.maker.frameedit;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.corelib.video.AutosizeTexture;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.recorder.DefaultRecorderConfigProvider;
import com.dalneno.videopaper.maker.videolib.MakerHelper;

/**
 * 视频添加边框界面
 */
public class VideoAddFrameActivity extends Activity {
    /**
     * Intent extra key holding the path of the video to frame.
     */
    public static final String PARAM_VIDEO_PATH = "param_video_path";
    AutosizeTexture playerTexture;
    TouchLayout touchLayout;
    /**
     * Package-visible so that AddFrameTask can use it as the FFmpeg input and FrameResultTask can
     * pass it on as the original video.
     */
    String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MakerHelper.initLog(true, new DefaultRecorderConfigProvider().getLogPath());

        setContentView(R.layout.maker_video_add_frame);

        playerTexture = findViewById(R.id.textureView_video_play);

        videoPath = getIntent().getStringExtra(PARAM_VIDEO_PATH);
        VideoPlayerManager.getInstance().play(videoPath, playerTexture, true, true);

        touchLayout = findViewById(R.id.view_touch);
        findViewById(R.id.next).setOnClickListener(new NextClickListener(this));
    }
}
