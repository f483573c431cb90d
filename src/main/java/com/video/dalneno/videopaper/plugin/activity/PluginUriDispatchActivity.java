package com.video.dalneno.videopaper.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.reflect.AppReflect;

/**
 * The plug-in's entry when the host's plug-in screen is started without a plug-in class (by
 * another app): "intent_action" 1 opens the video detail feed with the intent's extras, 100 the
 * app's home. Applying a wallpaper (2, 3) belongs to the wallpaper part and is not handled here.
 */
public class PluginUriDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int action = getIntent().getIntExtra(VideopaperPluginActivity.INTENT_ACTION, 0);
        if (action == VideopaperPluginActivity.ACTION_VIDEO_LIST) {
            Intent detail = VideoDetailLauncher.createPluginIntent(this, VideoDetailLauncher.VIDEO_LIST_ACVITIY);
            detail.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS,
                    getIntent().getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
            detail.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX,
                    getIntent().getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, 0));
            detail.putExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE,
                    getIntent().getIntExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE, 0));
            startActivity(detail);
        } else if (action == VideopaperPluginActivity.ACTION_MAIN) {
            AppReflect.startMain(this);
        }
        finish();
    }
}
