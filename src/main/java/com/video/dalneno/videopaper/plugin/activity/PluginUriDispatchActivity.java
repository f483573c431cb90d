/*
 * Screen with no layout. It reads one int action from its intent, runs the matching step and
 * closes itself in the same onCreate. For the detail feed it builds a plug-in intent and copies
 * the caller's extras onto it. The other actions call into the app's home, the static-wallpaper
 * setter or the video-wallpaper router with the intent's path.
 */
package com.video.dalneno.videopaper.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.videopaper.activity.StaticWallPaperActivity;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.reflect.AppReflect;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;
import com.video.dalneno.videopaper.plugin.reflect.ReflectTool;

/**
 * The plug-in's entry when the host's plug-in screen is started without a plug-in class (by
 * another app): "intent_action" 1 opens the video detail feed with the intent's extras, 100 the
 * app's home, 2 sets the image and 3 applies the video at the intent's wallpaper path
 * (StaticWallPaperActivity's extras) as the wallpaper.
 */
public class PluginUriDispatchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, and any value that matches no branch only closes the screen.
        int action = getIntent().getIntExtra(VideopaperPluginActivity.INTENT_ACTION, 0);
        if (action == VideopaperPluginActivity.ACTION_VIDEO_LIST) {
            Intent detail = VideoDetailLauncher.createPluginIntent(this, VideoDetailLauncher.VIDEO_LIST_ACVITIY);
            // The extras are copied into a new Bundle, so removing keys leaves the incoming intent
            // unchanged.
            Bundle extras = new Bundle(getIntent().getExtras());
            extras.remove(VideopaperPluginActivity.INTENT_ACTION);
            // putExtras overwrites keys that detail already holds, so these two are dropped to
            // keep the copy from replacing what detail carries under them.
            extras.remove(PluginIntentLauncher.EXTRA_MAIN_CLASS);
            detail.putExtras(extras);
            // These are put again after the copy, so the ids, the index and the from type are
            // always present. The two ints are 0 when the caller sent none.
            detail.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS,
                    getIntent().getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
            detail.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX,
                    getIntent().getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, 0));
            detail.putExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE,
                    getIntent().getIntExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE, 0));
            startActivity(detail);
        } else if (action == VideopaperPluginActivity.ACTION_MAIN) {
            AppReflect.startMain(this);
        } else if (action == VideopaperPluginActivity.ACTION_VIDEO_APPLY_STATIC_WALLPAPER) {
            ReflectTool.setStaticWallaper(this, getIntent().getStringExtra(StaticWallPaperActivity.STATIC_IMAGE_PARAM_WALLPAPER_PATH),
                    getIntent().getBooleanExtra(StaticWallPaperActivity.STATIC_IMAGE_PARAM_SHOW_TOAST, true));
        } else if (action == VideopaperPluginActivity.ACTION_VIDEO_APPLY_VIDEO) {
            VideoPaperRouter.applyVideoPaper(this, getIntent().getStringExtra(StaticWallPaperActivity.STATIC_IMAGE_PARAM_WALLPAPER_PATH));
        }
        // finish runs on every path, including an unknown action, so this screen never stays open.
        finish();
    }
}
