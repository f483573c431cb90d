/*
 * Walks two navigation paths against the test server and checks both the screens that open and the
 * data they load from data.json. Each step reads the intent the previous screen started through
 * getNextStartedActivity and builds the next activity from it, so the test follows the same
 * hand-offs the app makes. AppHost.waitUntil polls over the asynchronous loads.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.ids;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.TagListActivity;
import com.dalneno.videopaper.activity.TagSubListActivity;
import com.dalneno.videopaper.activity.UriDispatchActivity;
import com.dalneno.videopaper.adapter.TagSubListAdapter;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * The category cards, opened from the "Categories" entry of MainActivity's more popup: a pressed
 * card grows and a tapped one opens TagListActivity on all of that category's tags, hottest and
 * newest. And the star list: a videopaper:// stars-list link goes through MainActivity to
 * TagSubListActivity, which lists the tag's videos most liked first and opens the detail on them.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryCardsAndStarListTest {

    @ClassRule
    public static final ExternalResource SERVER = AppHost.server();

    @Test
    public void categoryCardOpensTheCategorysTagsHottestAndNewest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The category page is reached through the more popup, and its RecyclerView is read
        // straight from the fragment's field.
        final RecyclerView cards = ((CateFragment) AppHost.fromMorePopup(main, R.id.main_popup_category, "category")).recyclerView;
        // Three cards come from the server's categories; City is the second, at index 1.
        AppHost.waitUntil("the cards are loaded", () -> cards.getChildCount() == 3);

        View city = cards.getChildAt(1);
        assertEquals("City", ((TextView) city.findViewById(R.id.tv_cate_title)).getText().toString());
        // After a down, idling 500 ms lets the press animation finish, so the scale can be read at
        // its end value of 1.03.
        city.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1.03f, city.getScaleX(), 0.001f);
        city.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // After the up and another 500 ms, the card must be back at scale 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, city.getScaleX(), 0.001f);

        // After the press and release, the next started activity must be the tag list.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagListActivity.class.getName(), open.getComponent().getClassName());
        // City's two tag ids, 21 and 22, travel as one comma-joined string, not as an array.
        assertEquals("21,22", open.getStringExtra(TagListActivity.EXTRA_TAG_ID));
        Activity tagList = Robolectric.buildActivity(TagListActivity.class, open).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) tagList.findViewById(R.id.viewpaper_home)).getAdapter();
        // Pager page 0 is the hottest tab and page 1 the newest.
        final TagListFragment hottest = (TagListFragment) pages.getItem(0);
        final TagListFragment newest = (TagListFragment) pages.getItem(1);
        AppHost.waitUntil("both tabs are loaded",
                () -> hottest.adapter.getItemCount() > 0 && newest.adapter.getItemCount() > 0);

        // data.json: the videos tagged 21 or 22 (City), by views and by time.
        assertEquals(Arrays.asList("5016", "5005", "5004", "5020", "5013", "5018", "5006", "5022", "5011"),
                ids(hottest.adapter.getItems()));
        // Both tabs hold the same nine ids in different orders; newest runs from 5022 down to
        // 5004.
        assertEquals(Arrays.asList("5022", "5020", "5018", "5016", "5013", "5011", "5006", "5005", "5004"),
                ids(newest.adapter.getItems()));
    }

    @Test
    public void starsListLinkListsTheTagsStarsAndOpensTheDetail() throws Exception {
        // The link's payload is a JSON object with act, name and resId. UriDispatchActivity hands
        // it to MainActivity, which starts TagSubListActivity, so each hop is followed by building
        // the intent it started.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("videopaper://{\"act\":\"intent.videopaper.stars.list\",\"name\":\"Sea\",\"resId\":\"12\"}"));
        Robolectric.buildActivity(UriDispatchActivity.class, link).setup();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent stars = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TagSubListActivity.class.getName(), stars.getComponent().getClassName());
        Activity starList = Robolectric.buildActivity(TagSubListActivity.class, stars).setup().get();
        final RecyclerView list = (RecyclerView) starList.findViewById(R.id.recycler_view);
        AppHost.waitUntil("the star list is loaded", () -> list.getChildCount() > 0);

        // data.json: the videos tagged 12 (Sea), most liked first.
        TagSubListAdapter adapter = (TagSubListAdapter) list.getAdapter();
        // Six videos tagged 12, with 5023 liked most; the toolbar shows the link's name, Sea.
        assertEquals(Arrays.asList("5023", "5019", "5014", "5002", "5012", "5000"), ids(adapter.getItems()));
        assertEquals("Sea", ((TextView) starList.findViewById(R.id.toolbar_title)).getText().toString());

        // Tapping row 2 must pass every id in the list as longs, in list order, with 2 as the
        // start index, so the detail opens on the tapped video and can page through the rest.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideopaperPluginActivity.class.getName(), detail.getComponent().getClassName());
        assertArrayEquals(new long[]{5023, 5019, 5014, 5002, 5012, 5000},
                detail.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
        assertEquals(2, detail.getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, -1));
    }

    /**
     * Builds a touch at 10,10 in view coordinates, with down time and event time both now and no
     * meta state.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
