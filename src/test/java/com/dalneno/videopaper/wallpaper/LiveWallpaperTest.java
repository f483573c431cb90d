/*
 * Drives the live wallpaper from the detail screen: a video is downloaded, the picker intent is
 * confirmed through WallpaperHost, and WallpaperHost must report the downloaded file as playing.
 * The second test turns on loop play and checks that a video downloaded after the first one is
 * played when the current video completes.
 */
package com.dalneno.videopaper.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live wallpaper: a video downloaded on the detail screen is applied from there, the
 * system's picker starts VideoLauncher, and the engine it loads from the plug-in plays the file.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest extends DetailTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void aPicker() throws Exception {
        WallpaperHost.install();
    }

    @Test
    public void theDownloadedVideoAppliedOnTheDetailPlaysAsTheLiveWallpaper() throws Exception {
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5004}, 0);
        Activity detail = DetailScreen.open();
        DetailScreen.download(detail).performClick();
        // Any started activity is taken, and its action is checked to be the live-wallpaper
        // picker.
        Intent pick = AppHost.waitForStart(null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, pick.getAction());
        WallpaperHost.confirm(pick);

        // The expected file path is built from the video id and the "res" + id resource name, the
        // same way for both videos.
        String file = DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir("5004", "res5004"), "5004");
        assertTrue(WallpaperHost.plays(file));
        assertTrue(VideopaperPreferences.getInstance().isVideoPaperSet());
    }

    @Test
    public void withLoopPlayOnAVideoDownloadedAfterTheOthersIsPlayedInItsTurn() throws Exception {
        PlayStrategyHelper.setVideoPlayStrategy(true);
        // An interval of 0 lets the wallpaper move on right away; it is raised to an hour while
        // 5005 downloads, so the playlist stays put, then set back to 0 before the completion.
        VideopaperPreferences.getInstance().setCurrentSeriesInterval(0);
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5004}, 0);
        DetailScreen.download(DetailScreen.open()).performClick();
        WallpaperHost.confirm(AppHost.waitForStart(null)); // shown, it moves on through its playlist: 5004
        VideopaperPreferences.getInstance().setCurrentSeriesInterval(60 * 60 * 1000L);

        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5005}, 0);
        DetailScreen.download(DetailScreen.open());
        VideopaperPreferences.getInstance().setCurrentSeriesInterval(0);
        // Completing the newest player makes the wallpaper advance, and the next file it plays
        // must be 5005.
        shadowOf(WallpaperHost.players.get(WallpaperHost.players.size() - 1)).invokeCompletionListener();
        assertTrue(WallpaperHost.plays(DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir("5005", "res5005"), "5005")));
    }
}
