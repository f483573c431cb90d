/*
 * Tests the live wallpaper engine through VideoPaperRouter calls and the WallpaperHost helpers.
 * Before each test, three temporary videos are stored in SubscribeDatabase. applied() applies one
 * and confirms the started picker, which returns the engine. player() reads the newest MediaPlayer
 * shadow, so a new player signals a switch of video. Preferences and PlayStrategyHelper settings
 * change between steps and take effect on the next completion or playlist read.
 */
package com.video.dalneno.videopaper.plugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The rules of the live wallpaper's engine and its play strategy: applying while the wallpaper is
 * live, sound, loop play through the playlist, the play modes, visibility and auto play, and
 * whether the wallpaper is in use.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginWallpaperEngineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Indices 1 to 3 are used, so files[i] is the path of video id i.
     */
    private String[] files = new String[4];

    @Before
    public void downloadedVideos() throws Exception {
        WallpaperHost.install();
        for (int i = 1; i < files.length; i++) {
            files[i] = Files.createTempFile("video" + i, ".mp4").toString();
            // Video 3 gets key "1002" and videos 1 and 2 get "1001", which the play-mode test
            // filters on.
            SubscribeDatabase.getInstance().add(Subscription.create("" + i, i == 3 ? "1002" : "1001", null, files[i], null, null, 1000L, "Video " + i));
            // The pause keeps the three adds at distinct times, so their order is fixed.
            Thread.sleep(5); // newest first: 3, 2, 1
        }
    }

    private WallpaperService.Engine applied(String path, String id) throws Exception {
        // waitForStart(null) takes whatever activity was started next, here the wallpaper picker,
        // which WallpaperHost.confirm completes.
        VideoPaperRouter.applyVideoPaperWithId(app, path, id);
        return WallpaperHost.confirm(AppHost.waitForStart(null));
    }

    private ShadowMediaPlayer player() {
        // A new player is made for each video switch, so the last one is the one playing.
        return shadowOf(WallpaperHost.players.get(WallpaperHost.players.size() - 1));
    }

    @Test
    public void anApplyWhileLiveSwitchesTheVideoAndTheSoundSettingReachesIt() throws Exception {
        applied(files[1], "1");
        // Sound starts off, so the volume is 0.
        assertEquals(0f, player().getLeftVolume(), 0f);

        VideoPaperRouter.setSoundEnabled(app, true);
        VideoPaperRouter.applyVideoPaper(app, files[2]);
        AppHost.runFor(200);
        assertTrue(WallpaperHost.plays(files[2]));
        assertEquals(1f, player().getLeftVolume(), 0f);
        // No picker is started, because the wallpaper is already live.
        assertEquals(null, shadowOf(app).getNextStartedActivity()); // no picker: it is live already
    }

    @Test
    public void loopPlayMovesOnThroughThePlaylistOnceTheSeriesIntervalIsOverElseTheVideoStartsOver() throws Exception {
        // With a series interval of one hour, a completion restarts the same video on the same
        // player, so there is still one player.
        PlayStrategyHelper.setVideoPlayStrategy(true);
        VideopaperPreferences.getInstance().setCurrentSeriesInterval(60 * 60 * 1000L);
        applied(files[1], "1");
        player().invokeCompletionListener();
        assertEquals(1, WallpaperHost.players.size());
        assertTrue(WallpaperHost.plays(files[1]));

        // With an interval of 0, each completion moves on. The playlist is 3, 2, 1, so after 1 it
        // wraps to 3 and then plays 2.
        VideopaperPreferences.getInstance().setCurrentSeriesInterval(0);
        player().invokeCompletionListener();
        assertTrue(WallpaperHost.plays(files[3]));
        player().invokeCompletionListener();
        assertTrue(WallpaperHost.plays(files[2]));

        // With loop play off, video 2 restarts without a new player, so the count stays at 3.
        PlayStrategyHelper.setVideoPlayStrategy(false);
        player().invokeCompletionListener();
        assertEquals(3, WallpaperHost.players.size());
        assertTrue(WallpaperHost.plays(files[2]));
    }

    @Test
    public void thePlayModePicksThePlaylistOfDownloadedVideos() throws Exception {
        // With video 2's file deleted, it drops out of every playlist below.
        new File(files[2]).delete();
        VideopaperPreferences.getInstance().setPlayMode(1);
        // Mode 1 keeps every video whose file exists, so the list is 3 then 1. Mode 4 with key
        // "1001" keeps only video 1. Mode 3 with key "3" keeps the video with that id.
        assertEquals(Arrays.asList("3", "1"), ids());
        VideopaperPreferences.getInstance().setPlayMode(4);
        VideopaperPreferences.getInstance().setPlayKey("1001");
        assertEquals(Arrays.asList("1"), ids());
        VideopaperPreferences.getInstance().setPlayMode(3);
        VideopaperPreferences.getInstance().setPlayKey("3");
        assertEquals(Arrays.asList("3"), ids());
    }

    private java.util.List<String> ids() {
        // The reset makes the strategy rebuild its playlist from the current preferences.
        PlayStrategy.reset();
        java.util.List<String> ids = new java.util.ArrayList<String>();
        for (Subscription video : PlayStrategy.getInstance().getPlaylist()) {
            ids.add(video.videoId);
        }
        return ids;
    }

    @Test
    public void itPlaysWhileShownAndWithoutAutoPlayOnlyAfterATap() throws Exception {
        WallpaperService.Engine engine = applied(files[1], "1");
        engine.onVisibilityChanged(false);
        // Hiding the wallpaper pauses the player.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());

        VideoPaperRouter.setAutoPlay(app, false);
        engine.onVisibilityChanged(true);
        // With auto play off, showing the wallpaper again leaves the player paused until an
        // ACTION_UP touch starts it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void theWallpaperIsInUseWhileItsEngineLives() throws Exception {
        VideoPaperRouter.applyVideoPaper(app, files[1]);
        // The flag stays set from the apply until the picker is confirmed.
        assertTrue(VideoPaperRouter.applyInProgress);
        WallpaperHost.confirm(AppHost.waitForStart(null));
        assertTrue(VideopaperPreferences.getInstance().isVideoPaperSet());
        assertFalse(VideoPaperRouter.applyInProgress);

        // Once the engine is replaced, the wallpaper no longer counts as set.
        WallpaperHost.replace();
        assertFalse(VideopaperPreferences.getInstance().isVideoPaperSet());
    }
}
