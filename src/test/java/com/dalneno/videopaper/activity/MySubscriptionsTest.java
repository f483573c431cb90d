/*
 * Drives MySubscribeActivity over subscriptions written straight into SubscribeDatabase, after
 * WallpaperHost.install in every test. Child 0 of the grid is the header row and each video row
 * follows it, so n videos show as n + 1 children. Effects are checked through
 * VideopaperPreferences and the database as well as the views. The third test removes the active
 * network to reach the offline path, where only a video whose file exists on disk can open.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

/**
 * My subscriptions: the header with its count and loop switch, the play order chosen
 * from the more menu, one video deleted with its own button, and loop play turned on; single loop
 * then picks the video the wallpaper loops.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsTest {

    @Test
    public void headerPlayOrderDeleteAndLoopPlay() throws Exception {
        WallpaperHost.install();
        // Three subscriptions under the same second id, each with its own url and resource path,
        // so the header count should read 3.
        for (String id : new String[]{"5001", "5002", "5003"}) {
            SubscribeDatabase.getInstance().add(Subscription.create(id, "1001", null, "http://example.invalid/" + id + ".mp4", "res" + id, null, 1000L, "Video " + id));
        }
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rcv_my_subscribe);
        // Four children are the header plus the three videos; the rows arrive after setup, so the
        // test waits for them before reading anything.
        AppHost.waitUntil("the header and three videos show", () -> grid.getChildCount() == 4);
        assertEquals("3", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_subscribe_count)).getText().toString());
        CompoundButton loop = (CompoundButton) grid.getChildAt(0).findViewById(R.id.ll_my_down_toggle);
        assertFalse(loop.isChecked());

        // The play order entry sits behind the more menu; picking it opens a popup window, whose
        // random row is then clicked.
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        DetailScreen.pick(mine.getString(R.string.menu_play_order));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_random).performClick();
        // The random row stores play mode 2.
        assertEquals(2, VideopaperPreferences.getInstance().getPlayMode());

        // Child 1 is the first video row, just below the header; its own delete button removes
        // that one video only.
        grid.getChildAt(1).findViewById(R.id.iv_subscribe_video_delete).performClick();
        // Three children remain, the header and two videos, matching the two subscriptions left in
        // the database.
        AppHost.waitUntil("the video leaves the list", () -> grid.getChildCount() == 3);
        assertEquals(2, SubscribeDatabase.getInstance().getAll().size());

        // The header's switch is looked up again after the delete instead of reusing the earlier
        // reference, since the grid has laid out its children again.
        loop = (CompoundButton) grid.getChildAt(0).findViewById(R.id.ll_my_down_toggle);
        loop.setChecked(true);
        assertTrue(VideopaperPreferences.getInstance().isSubscribePlayEnabled());
    }

    @Test
    public void singleLoopMakesTheNextTappedVideoTheOneTheWallpaperLoops() throws Exception {
        WallpaperHost.install();
        SubscribeDatabase.getInstance().add(Subscription.create("5001", "1001", null, "http://example.invalid/5001.mp4", "res5001", null, 1000L, "Video"));
        // Set before the activity is built, so anything the screen reads during setup already sees
        // true.
        PlayStrategyHelper.setVideoPlayStrategy(true);
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rcv_my_subscribe);
        // Two children: the header and the single subscription.
        AppHost.waitUntil("the video shows", () -> grid.getChildCount() == 2);

        mine.onLoopChanged(true); // the play order's single loop
        // Single loop was chosen before this tap, so the tap stores play mode 3 and the tapped
        // video's id, 5001, as the play key.
        grid.getChildAt(1).performClick();
        assertEquals(3, VideopaperPreferences.getInstance().getPlayMode());
        assertEquals("5001", VideopaperPreferences.getInstance().getPlayKey());
        // Lets pending work run so the row can show its loop icon before its visibility is
        // checked.
        AppHost.runFor(100);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_subscribe_loop_icon).getVisibility());
    }
    @Test
    public void offlineATappedVideoThatIsInTheCacheOpensTheDetail() throws Exception {
        WallpaperHost.install();
        // The resource path points at a file that exists on disk, which is what makes this video
        // count as cached.
        File video = File.createTempFile("res5001", ".mp4");
        SubscribeDatabase.getInstance().add(Subscription.create("5001", "1001", null, "http://example.invalid/5001.mp4", video.getPath(), null, 1000L, "Video"));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the tap has to take the offline path.
        shadowOf(network).setActiveNetworkInfo(null);
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rcv_my_subscribe);
        AppHost.waitUntil("the video shows", () -> grid.getChildCount() == 2);

        grid.getChildAt(1).performClick();
        // The detail is not built here; the test reads the intent the tap started.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ids travel as a long array, so the string id 5001 arrives as the number 5001.
        assertArrayEquals(new long[]{5001}, detail.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
    }
}
