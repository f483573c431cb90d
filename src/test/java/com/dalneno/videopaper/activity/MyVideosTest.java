/*
 * Fills the downloads by running the detail screen's download for given ids, then reaches them
 * through SettingsActivity and NativeListActivity, whose item 0 is the phone's videos tile ahead
 * of the downloads. Each screen is built by hand from the intent the previous one started.
 * NativeDetailActivity previews a file once its TextureView reports a surface, which the tests
 * trigger by calling the listener directly. Playback and volume are read from WallpaperHost,
 * installed before every test.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.widget.TextView;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.detail.VideoDetailLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * My videos: videos downloaded on the detail screen are listed with their covers and
 * titles, open their own detail, which previews the file, and are deleted with their files; the
 * detail's sound switch reaches the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest extends DetailTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void aDecoder() throws Exception {
        WallpaperHost.install();
    }

    @Test
    public void downloadsAreListedOpenedAndDeletedWithTheirFiles() throws Exception {
        // Each id is opened alone as a one-video detail at index 0 and downloaded from there.
        for (long id : new long[]{5004, 5005}) {
            VideoDetailLauncher.launchVideoDetailAt(app, new long[]{id}, 0);
            DetailScreen.download(DetailScreen.open());
        }
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_my_video_layout).performClick();
        // The click only starts an intent; the list activity is then built from that intent.
        NativeListActivity list = Robolectric.buildActivity(NativeListActivity.class, AppHost.waitForStart(NativeListActivity.class)).setup().get();
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Three items: the phone's videos tile at position 0 plus the two downloads.
        AppHost.waitUntil("the downloads are listed", () -> grid.getAdapter().getItemCount() == 3);

        // The two downloads may be listed in either order, so the row of the one titled Misty
        // pines is found first; the other sits at 3 - misty, for example 2 when misty is 1.
        int misty = list.adapter.getItem(1).title.equals("Misty pines") ? 1 : 2;
        // The cover is an address on the test server, whose base the videopaper.server system
        // property holds.
        assertEquals(System.getProperty("videopaper.server") + "/media/c6.png", ((VideoItem) list.adapter.getItem(misty)).thumbUri);
        assertEquals("Misty pines", ((TextView) grid.getChildAt(misty).findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("Golden river", ((TextView) grid.getChildAt(3 - misty).findViewById(R.id.tv_video_title)).getText().toString());

        grid.getChildAt(misty).performClick();
        NativeDetailActivity detail = Robolectric.buildActivity(NativeDetailActivity.class,
                AppHost.waitForStart(NativeDetailActivity.class)).setup().get();
        TextureView surface = (TextureView) detail.findViewById(R.id.video_surface);
        // No surface is ever created by the test runner, so the listener is called directly with a
        // 720 by 1280 texture to let the preview begin.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // The clicked row is 5005's download, so the file built from its id and resource path is
        // the one the player should be given.
        File file = new File(DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir("5005", "res5005"), "5005"));
        AppHost.waitUntil("the preview plays", () -> WallpaperHost.plays(file.getPath()));

        // Delete is started from the detail's menu and confirmed with the dialog's right button.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        // Back to two items, the tile and the other download; the list updates while the detail
        // performs the delete.
        AppHost.waitUntil("the deleted video leaves the list", () -> grid.getAdapter().getItemCount() == 2);
        assertFalse(file.exists());
        // The detail finishes itself once the delete is done.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDownloadDeletedInTheListShowsDownloadAgainAndIsDownloadedAppliedAndPlayed() throws Exception {
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5004}, 0);
        DetailScreen.download(DetailScreen.open());
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.settings_my_video_layout).performClick();
        NativeListActivity list = Robolectric.buildActivity(NativeListActivity.class, AppHost.waitForStart(NativeListActivity.class)).setup().get();
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // rowOf gives -1 until the video is listed, and position 0 is the tile, so a found
        // download is always above 0.
        AppHost.waitUntil("the download is listed", () -> rowOf(list, "5004") > 0);
        // A long click offers the delete from the list itself, unlike the detail's menu in the
        // test above.
        grid.findViewHolderForAdapterPosition(rowOf(list, "5004")).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
        AppHost.waitUntil("the deleted video leaves the list", () -> rowOf(list, "5004") < 0);

        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5004}, 0);
        Activity detail = DetailScreen.open();
        // After the delete the detail offers download again, as its button's text shows.
        assertEquals(app.getString(R.string.video_detail_download), DetailScreen.page(detail).downloadButton.getText().toString());
        DetailScreen.download(detail).performClick();
        // Downloading also applies the video: the next started intent is passed to
        // WallpaperHost.confirm, after which the downloaded file should be playing.
        WallpaperHost.confirm(AppHost.waitForStart(null));
        assertTrue(WallpaperHost.plays(DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir("5004", "res5004"), "5004")));
    }

    /** The row of that video in the list (an earlier test's download may be listed too), or -1. */
    private static int rowOf(NativeListActivity list, String vid) {
        // Scans the adapter rather than the grid's children, so rows not laid out count too;
        // entries that are not VideoItem are skipped by the instanceof check.
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            if (list.adapter.getItem(i) instanceof VideoItem && vid.equals(((VideoItem) list.adapter.getItem(i)).vid)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theSoundSwitchTurnsThePreviewsSoundOn() throws Exception {
        // An empty temp file passed by path in EXTRA_LOCAL_PATH opens the detail without any
        // download.
        String video = Files.createTempFile("video", ".mp4").toString();
        ActivityController<NativeDetailActivity> screen = Robolectric.buildActivity(NativeDetailActivity.class,
                new Intent(app, NativeDetailActivity.class).putExtra(NativeDetailActivity.EXTRA_LOCAL_PATH, video)).setup();
        NativeDetailActivity detail = screen.get();
        TextureView surface = (TextureView) detail.findViewById(R.id.video_surface);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        AppHost.waitUntil("the preview plays", () -> WallpaperHost.plays(video));
        // The preview starts muted: left volume 0 on the first player WallpaperHost recorded.
        assertEquals(0f, shadowOf(WallpaperHost.players.get(0)).getLeftVolume(), 0f);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_sound));
        // Gives the sound change time to reach the player before its volume is read.
        AppHost.runFor(100);
        assertEquals(1f, shadowOf(WallpaperHost.players.get(0)).getLeftVolume(), 0f);
        // Runs the activity through pause, stop and destroy, so its teardown happens before the
        // next test.
        screen.pause().stop().destroy();
    }
}
