package com.dalneno.videopaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.WallpaperManagerShadow;
import com.dalneno.videopaper.activity.StaticWallPaperActivity;
import com.dalneno.videopaper.activity.UriDispatchActivity;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.video.dalneno.videopaper.plugin.activity.PluginUriDispatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * The static wallpaper: a videopaper:// link sets the image through the plug-in's
 * ReflectTool, then offers the live wallpaper picker; the plug-in's dispatch screen sets an image
 * (action 2) and applies a video (action 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticWallpaperTest {

    @Test
    public void theLinkSetsTheImageAndOffersTheLiveWallpaper() throws Exception {
        WallpaperHost.install();
        // The image path is relative to the working directory of the test run.
        String image = new File("stubs/server/media/c2.png").getAbsolutePath();
        // The payload is JSON placed after the scheme, with the file path URL-encoded inside it.
        Uri link = Uri.parse("videopaper://{\"act\":\"intent.apply.static.wallpaper\",\"thumbUri\":\"" + URLEncoder.encode(image, "utf-8") + "\"}");
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();

        Intent picker = AppHost.waitForStart(null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // Only the width is compared, between the image decoded from disk and the bitmap that
        // WallpaperManagerShadow recorded.
        assertEquals(BitmapFactory.decodeFile(image).getWidth(), WallpaperManagerShadow.bitmap.getWidth());
    }

    @Test
    public void thePlugInsDispatchScreenSetsTheImageAndAppliesAVideo() throws Exception {
        WallpaperHost.install();
        String image = new File("stubs/server/media/c3.png").getAbsolutePath();
        // The action extra chooses what the dispatch screen does; the same path extra carries the
        // image here and the video below.
        Robolectric.buildActivity(PluginUriDispatchActivity.class, new Intent()
                .putExtra(VideopaperPluginActivity.INTENT_ACTION, VideopaperPluginActivity.ACTION_VIDEO_APPLY_STATIC_WALLPAPER)
                .putExtra(StaticWallPaperActivity.STATIC_IMAGE_PARAM_WALLPAPER_PATH, image)).setup();
        assertEquals(BitmapFactory.decodeFile(image).getWidth(), WallpaperManagerShadow.bitmap.getWidth());

        // A new, empty temp file is used; the test only checks that its path is the one the
        // wallpaper plays.
        String video = Files.createTempFile("video", ".mp4").toString();
        Robolectric.buildActivity(PluginUriDispatchActivity.class, new Intent()
                .putExtra(VideopaperPluginActivity.INTENT_ACTION, VideopaperPluginActivity.ACTION_VIDEO_APPLY_VIDEO)
                .putExtra(StaticWallPaperActivity.STATIC_IMAGE_PARAM_WALLPAPER_PATH, video)).setup();
        WallpaperHost.confirm(AppHost.waitForStart(null));
        assertTrue(WallpaperHost.plays(video));
    }
}
