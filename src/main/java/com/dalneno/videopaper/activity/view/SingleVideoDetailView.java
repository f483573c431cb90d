/*
 * Wraps one VideoPlayerView from layout_video_single_detail, which loops, has its own touch
 * handling switched off, and reports load events back to this view.
 */
package com.dalneno.videopaper.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import video.plugin.dalneno.com.lib_videodetail.R;

public class SingleVideoDetailView extends RelativeLayout implements VideoPlayerView.OnLoadListener {
    VideoPlayerView player;

    public SingleVideoDetailView(Context context) {
        super(context);
        initPlayer();
    }

    public SingleVideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    /**
     * Both constructors run this, so the player exists whether the view is built in code or from
     * XML; the layout must contain view_video_player for the calls that follow.
     */
    private void initPlayer() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_single_detail, this);
        player = (VideoPlayerView) findViewById(R.id.view_video_player);
        player.setHandleTouch(false);
        player.setLooping(true);
        player.setOnLoadListener(this);

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onComplete() {

    }
}
