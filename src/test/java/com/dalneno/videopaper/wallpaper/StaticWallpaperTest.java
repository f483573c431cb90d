package com.dalneno.videopaper.wallpaper;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.WallpaperManagerShadow;
import com.dalneno.videopaper.activity.UriDispatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;

/**
 * The static wallpaper (job 12): a videopaper:// link sets the image through the plug-in's
 * ReflectTool, then offers the live wallpaper picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaticWallpaperTest {

    @Test
    public void theLinkSetsTheImageAndOffersTheLiveWallpaper() throws Exception {
        WallpaperHost.install();
        String image = new File("stubs/server/media/c2.png").getAbsolutePath();
        Uri link = Uri.parse("videopaper://{\"act\":\"intent.apply.static.wallpaper\",\"thumbUri\":\"" + URLEncoder.encode(image, "utf-8") + "\"}");
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();

        Intent picker = AppHost.waitForStart(null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(android.graphics.BitmapFactory.decodeFile(image).getWidth(), WallpaperManagerShadow.bitmap.getWidth());
    }
}
