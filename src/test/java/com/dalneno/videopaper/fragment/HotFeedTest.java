/*
 * Drives the hot feed inside a real MainActivity under Robolectric, against a server that the
 * class rule starts once for all tests. openHotFeed is the shared entry point. Each test then
 * waits on adapter or view state before asserting. The offline test turns the network off through
 * networkUp, and the @After hook turns it back on. Intents fired by taps are read back from the
 * application's shadow rather than launched.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.ids;
import static com.dalneno.videopaper.AppHost.networkUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

/**
 * The hot feed, opened from the "Hot" entry of MainActivity's more popup: it lists random picks
 * of the "Featured" tag, its face and item taps open the author and the detail, a pull to refresh
 * or a next page brings the server's next picks without repeating a video, and offline it shows
 * the error state until a retry finds the network back.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFeedTest {

    /** data.json: the videos tagged 11 ("Featured"). */
    private static final List<String> FEATURED =
            Arrays.asList("5000", "5001", "5010", "5011", "5014", "5017", "5020", "5022");

    /**
     * As a ClassRule, the server resource wraps the whole class rather than each test, so all
     * three tests talk to the same running server.
     */
    @ClassRule
    public static final ExternalResource SERVER = AppHost.server();

    @After
    public void networkBack() {
        // This runs even when a test fails midway, so the offline test cannot leave the network
        // down for the tests after it.
        networkUp(true);
    }

    @Test
    public void hotFeedListsTheFeaturedVideosAndOpensAuthorAndDetail() throws Exception {
        final HotFragment hot = openHotFeed();
        // The wait is on laid-out children, not only on adapter items, because the steps below
        // click getChildAt(0) and getChildAt(1).
        AppHost.waitUntil("the hot feed is loaded", () -> hot.recyclerView.getChildCount() > 0);

        // The TreeSet both sorts and drops duplicates, so the random order and any repeated pick
        // still compare equal to the sorted FEATURED list.
        assertEquals(FEATURED, new ArrayList<String>(new TreeSet<String>(ids(hot.adapter.getItems()))));
        assertEquals(View.GONE, hot.loadStateView.getVisibility());

        // The tap goes to the face view inside the first row, not to the row itself. That tap must
        // start the author page rather than the detail.
        hot.recyclerView.getChildAt(0).findViewById(R.id.box_user_face).performClick();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterMainActivity.class.getName(), author.getComponent().getClassName());
        // The author the server names for the first video (PandaUid), one of data.json's users.
        long uid = ((VideoItem) hot.adapter.getItems().get(0)).pandaUid;
        // The author differs from pick to pick, so only the range of data.json's users and the
        // match with the intent's uid extra are checked.
        assertTrue(uid >= 1001 && uid <= 1004);
        assertEquals(uid, author.getLongExtra("uid", 0));

        // Tapping the second row hands the detail screen every listed id plus index 1, the
        // position of the tapped video within that list.
        hot.recyclerView.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideopaperPluginActivity.class.getName(), detail.getComponent().getClassName());
        // The ids are turned into a long[] in list order to match the long-array extra, so the
        // check also covers their order.
        assertArrayEquals(longs(ids(hot.adapter.getItems())),
                detail.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
        assertEquals(1, detail.getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, -1));
    }

    @Test
    public void refreshAndNextPageBringTheNextPicksWithoutRepeats() throws Exception {
        final HotFragment hot = openHotFeed();
        AppHost.waitUntil("the hot feed is loaded", () -> hot.adapter.getItemCount() > 0);
        List<String> first = new ArrayList<String>(ids(hot.adapter.getItems()));
        // The page index is captured before the refresh, so that each later load can be checked as
        // one step past it.
        final int page = hot.adapter.getPageIndex();

        // onRefresh is called directly on a new listener built around this fragment, standing in
        // for a pull gesture.
        new HotRefreshListener(hot).onRefresh();
        AppHost.waitUntil("the refresh is loaded", () -> !hot.adapter.isLoading());

        // The next picks come in another order; a page of 20 picks holds each of the 8 once.
        assertEquals(page + 1, hot.adapter.getPageIndex());
        // The same set in a different sequence shows that the refresh replaced the list with a new
        // pick order instead of keeping the old one.
        assertNotEquals(first, ids(hot.adapter.getItems()));
        assertEquals(new HashSet<String>(first), new HashSet<String>(ids(hot.adapter.getItems())));

        // Scrolling to the last item and then 100 px further is meant to trigger the load of the
        // next page.
        hot.recyclerView.scrollToPosition(hot.adapter.getItemCount() - 1);
        hot.recyclerView.scrollBy(0, 100);
        AppHost.waitUntil("the next page is loaded", () -> hot.adapter.getPageIndex() == page + 2 && !hot.adapter.isLoading());

        // After two more loads the list still holds exactly eight ids, one per featured video, so
        // the appended page repeated none of them.
        assertEquals(FEATURED.size(), ids(hot.adapter.getItems()).size());
    }

    @Test
    public void hotFeedOfflineShowsErrorAndRetryLoads() throws Exception {
        // The network goes down before the activity is built, so the very first load fails.
        networkUp(false);
        final HotFragment hot = openHotFeed();
        final View error = hot.loadStateView.findViewById(R.id.view_neterror_setting);
        AppHost.waitUntil("the first load failed", () -> error.getVisibility() == View.VISIBLE);

        assertEquals(0, hot.adapter.getItemCount());
        assertEquals(View.VISIBLE, hot.loadStateView.getVisibility());

        networkUp(true);
        // The reload button sits inside the load-state view, and the network is back on before the
        // tap so that the retry can succeed.
        hot.loadStateView.findViewById(R.id.btn_reload).performClick();
        AppHost.waitUntil("the retry loaded", () -> hot.adapter.getItemCount() > 0);

        assertEquals(View.GONE, hot.loadStateView.getVisibility());
    }

    /** Starts MainActivity and taps "Hot" in its more popup, as a user would. */
    static HotFragment openHotFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = (HotFragment) AppHost.fromMorePopup(main, R.id.main_popup_hot, "hot");
        // isVisible checks that the fragment is added and shown, not only created.
        assertTrue(hot.isVisible());
        return hot;
    }

    /**
     * Each string id is parsed with Long.parseLong, keeping its position. A non-numeric id throws
     * NumberFormatException.
     */
    private static long[] longs(List<String> ids) {
        long[] values = new long[ids.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Long.parseLong(ids.get(i));
        }
        return values;
    }
}
