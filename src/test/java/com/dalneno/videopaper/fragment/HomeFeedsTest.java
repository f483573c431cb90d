/*
 * Checks the three home feeds against the replacement server that WithServer provides. Each test
 * starts a screen, waits for a condition showing that its data has arrived, and then compares the
 * listed video ids with the fixed ids in the server's data. The recommend check sorts the ids
 * through a TreeSet because the server returns them in random order, while the category check
 * compares the exact order. The follow check hosts FollowTab alone in a bare FragmentActivity, so
 * no MainActivity sign-in path takes part.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.homePage;
import static com.dalneno.videopaper.AppHost.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WithServer;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * The home feeds, served by the replacement server: in MainActivity's home index the recommend
 * page lists the videos of the "Featured" tag and the category page has a tab per category whose
 * grid lists the videos of that category's tags; the follow tab, with no one signed in, says
 * that no one is followed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest extends WithServer {

    @Test
    public void recommendPageListsTheFeaturedVideos() throws Exception {
        final RecommentFragment recommend = homePage(startMain(), RecommentFragment.class);
        // The feed loads asynchronously, so asserting before the adapter holds items would compare
        // against an empty list.
        AppHost.waitUntil("the recommend feed is loaded", () -> recommend.adapter.getItemCount() > 0);

        // data.json: the videos tagged 11 ("Featured"), in the server's random order.
        assertEquals(Arrays.asList("5000", "5001", "5010", "5011", "5014", "5017", "5020", "5022"),
                new ArrayList<String>(new TreeSet<String>(ids(recommend.adapter.getItems()))));
        // Once items are listed, the load-state overlay must be hidden, and rows must be laid out
        // in the RecyclerView, not only held by the adapter.
        assertEquals(View.GONE, recommend.loadStateView.getVisibility());
        assertTrue(recommend.recyclerView.getChildCount() > 0);
    }

    @Test
    public void categoryTabsListTheVideosOfTheirCategorysTags() throws Exception {
        final CategoryMainFragment category = homePage(startMain(), CategoryMainFragment.class);
        // The tab fragments are read from category.fragments only after the ViewPager has its
        // adapter. The casts below assume that tabs 0 and 1 hold CategoryContentFragment
        // instances.
        AppHost.waitUntil("the category tabs are built", () -> category.viewPager.getAdapter() != null);
        final CategoryContentFragment nature = (CategoryContentFragment) category.fragments.get(0);
        final CategoryContentFragment city = (CategoryContentFragment) category.fragments.get(1);
        // Only the first two tabs are awaited, and the third tab's list is never read.
        AppHost.waitUntil("the first two categories are loaded",
                () -> nature.adapter.getItemCount() > 0 && city.adapter.getItemCount() > 0);

        TabLayout tabs = (TabLayout) category.getView().findViewById(R.id.tab_layout);
        // There are three tabs, one per served category. The title is read from the tab's custom
        // view, a TextView, rather than from the tab's own text.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Nature", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        // data.json: the videos tagged 11, 12 or 13 (Nature) and 21 or 22 (City), newest first.
        assertEquals(Arrays.asList("5023", "5022", "5021", "5020", "5019", "5017", "5014", "5013",
                "5012", "5011", "5010", "5003", "5002", "5001", "5000"), ids(nature.adapter.getItems()));
        // The City list is exact and ordered as well: nine ids, newest first, some of them shared
        // with the Nature list, such as 5022, 5020 and 5013.
        assertEquals(Arrays.asList("5022", "5020", "5018", "5016", "5013", "5011", "5006", "5005", "5004"),
                ids(city.adapter.getItems()));
        assertEquals(View.GONE, category.loadStateView.getVisibility());
    }

    @Test
    public void followTabWithoutASignedInUserShowsNoOneFollowed() throws Exception {
        // commitNow adds FollowTab synchronously, so its loadStateView exists for the lookup that
        // follows.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FollowTab follow = new FollowTab();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        final View nothing = follow.loadStateView.findViewById(R.id.view_nothing_setting);
        // The empty-state view is the signal, not the adapter count, because a count of zero holds
        // both before and after the load.
        AppHost.waitUntil("the follow feed is loaded", () -> nothing.getVisibility() == View.VISIBLE);

        // No one is signed in: the server names no followed author, so no video is listed.
        assertEquals(0, follow.adapter.getItemCount());
        assertEquals(View.VISIBLE, follow.loadStateView.getVisibility());
        // The cause text is compared with the string resource itself, so a change of wording or
        // locale does not break the check.
        assertEquals(host.getString(R.string.follow_no_one),
                ((TextView) follow.loadStateView.findViewById(R.id.tv_nothing_cause)).getText().toString());
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so the home fragments are
        // attached before homePage looks them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
