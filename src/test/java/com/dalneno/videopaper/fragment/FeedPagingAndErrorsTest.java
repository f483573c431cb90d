/*
 * Runs the home feeds against one ReplacementServer, started once for the class and stopped after
 * it. The offline cases flip AppHost.networkUp. After every test, serverBack writes the saved
 * address back into the server property, so a change one test makes there never reaches the next
 * test.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.homePage;
import static com.dalneno.videopaper.AppHost.ids;
import static com.dalneno.videopaper.AppHost.networkUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ReplacementServer;

/**
 * The paging and error rules the home feeds rest on: the latest feed pages by 20 through the
 * server's newest list and stops at its end; a feed whose first load fails with the network down
 * shows the error state and loads on retry; the category page, offline, asks nothing and shows
 * the error state until a retry finds the network back.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPagingAndErrorsTest {

    private static ReplacementServer server;
    private static String address;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
        // The address is read after the server starts, so it is the value the start left in the
        // property.
        address = System.getProperty(HttpRequest2.SERVER_PROPERTY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void serverBack() {
        System.setProperty(HttpRequest2.SERVER_PROPERTY, address);
    }

    @Test
    public void latestFeedGetsPageTwoThenHasNoMore() throws Exception {
        final LatestFragment latest = homePage(startMain(), LatestFragment.class);
        AppHost.waitUntil("page 1 is loaded", () -> latest.adapter.getItemCount() > 0);

        // data.json: the two topics, then the 24 videos newest first; 20 a page.
        assertEquals(20, latest.adapter.getItemCount());
        // Page one starts with the two topics, 101 and 102, then the newest video, 5023.
        assertEquals(Arrays.asList("101", "102", "5023"), ids(latest.adapter.getItems()).subList(0, 3));
        // With only 20 of the 26 items shown, the adapter still offers a scroll load for the next
        // page.
        assertTrue(latest.adapter.hasScrollEvent());

        latest.adapter.loadNextPage(null);
        AppHost.waitUntil("page 2 is loaded", () -> latest.adapter.getItemCount() > 20);

        // Page two brings the last 6 of the 26 items, down to the oldest, 5000. After that,
        // hasScrollEvent must be false, so paging stops.
        assertEquals(Arrays.asList("5005", "5004", "5003", "5002", "5001", "5000"),
                ids(latest.adapter.getItems()).subList(20, 26));
        assertFalse(latest.adapter.hasScrollEvent());
    }

    @Test
    public void latestFeedFailingOfflineShowsErrorAndRetryLoadsPageOne() throws Exception {
        networkUp(false);
        final LatestFragment latest = homePage(startMain(), LatestFragment.class);
        AppHost.waitUntil("the first load failed", () -> inErrorState(latest.loadStateView));

        // A failed first load leaves the adapter empty rather than half filled.
        assertEquals(0, latest.adapter.getItemCount());

        networkUp(true);
        latest.loadStateView.findViewById(R.id.btn_reload).performClick();
        AppHost.waitUntil("the retry loaded", () -> latest.adapter.getItemCount() > 0);

        assertEquals(Arrays.asList("101", "102", "5023"), ids(latest.adapter.getItems()).subList(0, 3));
        // After the retry succeeds, the load state view is hidden entirely.
        assertEquals(View.GONE, latest.loadStateView.getVisibility());
    }

    @Test
    public void categoryPageOfflineShowsErrorUntilRetryFindsTheNetwork() throws Exception {
        networkUp(false);
        final CategoryMainFragment category = homePage(startMain(), CategoryMainFragment.class);
        // This waits a fixed time instead of polling: offline, the page must ask nothing and stay
        // in error, so 1 s is allowed to pass before the checks.
        AppHost.runFor(1000);

        assertTrue(inErrorState(category.loadStateView));
        // A null pager adapter shows that no categories were loaded.
        assertNull(category.viewPager.getAdapter());

        networkUp(true);
        category.loadStateView.findViewById(R.id.btn_reload).performClick();
        AppHost.waitUntil("the categories are loaded", () -> category.viewPager.getAdapter() != null);

        // The three server categories give three tabs.
        assertEquals(3, ((TabLayout) category.getView().findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.GONE, category.loadStateView.getVisibility());
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Whether the LoadStateView is in state 2: shown, with its error view and retry button. */
    private static boolean inErrorState(View loadStateView) {
        return loadStateView.getVisibility() == View.VISIBLE
                && loadStateView.findViewById(R.id.view_neterror_setting).getVisibility() == View.VISIBLE;
    }
}
