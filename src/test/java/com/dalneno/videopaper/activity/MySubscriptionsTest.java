package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.base.VideopaperPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * My subscriptions (job 14): the header with its count and loop switch, the play order chosen
 * from the more menu, one video deleted with its own button, and loop play turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsTest {

    @Test
    public void headerPlayOrderDeleteAndLoopPlay() throws Exception {
        WallpaperHost.install();
        for (String id : new String[]{"5001", "5002", "5003"}) {
            SubscribeDatabase.getInstance().add(Subscription.create(id, "1001", null, "http://example.invalid/" + id + ".mp4", "res" + id, null, 1000L, "Video " + id));
        }
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) mine.findViewById(R.id.rcv_my_subscribe);
        AppHost.waitUntil("the header and three videos show", () -> grid.getChildCount() == 4);
        assertEquals("3", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_subscribe_count)).getText().toString());
        CompoundButton loop = (CompoundButton) grid.getChildAt(0).findViewById(R.id.ll_my_down_toggle);
        assertFalse(loop.isChecked());

        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        DetailScreen.pick(mine.getString(R.string.menu_play_order));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_random).performClick();
        assertEquals(2, VideopaperPreferences.getInstance().getPlayMode());

        grid.getChildAt(1).findViewById(R.id.iv_subscribe_video_delete).performClick();
        AppHost.waitUntil("the video leaves the list", () -> grid.getChildCount() == 3);
        assertEquals(2, SubscribeDatabase.getInstance().getAll().size());

        loop = (CompoundButton) grid.getChildAt(0).findViewById(R.id.ll_my_down_toggle);
        loop.setChecked(true);
        assertTrue(VideopaperPreferences.getInstance().isSubscribePlayEnabled());
    }
}
