/*
 * Activity shell whose whole content view is a PluginVideoDetailContainer. onCreate turns the
 * launching intent's extras into VideoDetailOptions and hands them to the container. Every later
 * lifecycle step and each activity result is then forwarded to it. The container is created only
 * in onCreate, so the forwarding methods rely on it being set there.
 */
package com.video.dalneno.videopaper.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.videopaper.activity.view.VideoDetailOptions;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.video.dalneno.videopaper.plugin.view.PluginVideoDetailContainer;

/**
 * The plug-in's vertical video detail feed. The host's proxy runs it with the extras of
 * VideoDetailLauncher: the ids and the start index, or a data type, keyword and page to load; and
 * whether the start video opens its comments.
 */
public class AppVideoDetailVerticalActivity extends Activity {

    PluginVideoDetailContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each missing int extra reads as 0, so with no start index the feed opens at its first
        // video.
        VideoDetailOptions options = new VideoDetailOptions.OptionsBuilder()
                .setPosition(intent.getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, 0))
                .setRequestCode(intent.getIntExtra(VideopaperPluginActivity.INTENT_TAG_FROM_TYPE_PAGE_INDEX, 0))
                // The container hands this switch to the feed's list, which pages vertically under it.
                .setShowComment(true)
                .setFromType(intent.getIntExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE, 0))
                .build();
        // ids and keyword are null when their extras are absent, and type falls back to 0.
        options.ids = intent.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS);
        options.type = intent.getIntExtra("VIDEO_DATA_TYPE", 0);
        options.keyword = intent.getStringExtra("INTENT_TAG_FROM_TYPE_KEYWORDS");
        // The container takes its own comment flag from VIDEO_SHOW_COMMENT, which is false when
        // absent. This is separate from the options' switch.
        container = new PluginVideoDetailContainer(this, intent.getBooleanExtra("VIDEO_SHOW_COMMENT", false));
        container.setAttachedActivity(this);
        // The data goes in before initialize, and the view is attached only after both.
        container.setData(options);
        container.initialize();
        setContentView(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.onResume();
    }

    @Override
    protected void onPause() {
        container.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        container.release();
        super.onDestroy();
    }

    /** A result the proxy received: the user picked for an @mention. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        container.dispatchActivityResult(requestCode, resultCode, data);
    }
}
