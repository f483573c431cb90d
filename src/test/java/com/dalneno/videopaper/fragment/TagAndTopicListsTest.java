package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.ids;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WithServer;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.TagListActivity;
import com.dalneno.videopaper.activity.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The list screens opened from the feeds: TagListActivity lists the videos of one tag, hottest
 * on its first tab and newest on its second, and TopicListActivity lists the videos of one
 * topic, hottest first. Each keeps its pages when it is made again, as on turning the device.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAndTopicListsTest extends WithServer {

    @Test
    public void tagListListsTheTagsVideosHottestAndNewest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class)
                .putExtra(TagListActivity.EXTRA_TAG_ID, "12")
                .putExtra(TagListActivity.EXTRA_TAG_NAME, "Sea");
        ActivityController<TagListActivity> screen = Robolectric.buildActivity(TagListActivity.class, intent).setup();
        FragmentPagerAdapter pages = pages(screen.get());
        final TagListFragment hottest = (TagListFragment) pages.getItem(0);
        final TagListFragment newest = (TagListFragment) pages.getItem(1);
        AppHost.waitUntil("both tabs are loaded",
                () -> hottest.adapter.getItemCount() > 0 && newest.adapter.getItemCount() > 0);

        // data.json: the videos tagged 12 ("Sea"), by views and by time.
        assertEquals(Arrays.asList("5014", "5019", "5002", "5023", "5012", "5000"), ids(hottest.adapter.getItems()));
        assertEquals(Arrays.asList("5023", "5019", "5014", "5012", "5002", "5000"), ids(newest.adapter.getItems()));

        // Turned, the screen is made again with the pages that the system kept.
        screen.recreate();
        final TagListFragment kept = (TagListFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
        AppHost.waitUntil("the kept newest tab is loaded", () -> kept.adapter != null && kept.adapter.getItemCount() > 0);
        assertEquals(ids(newest.adapter.getItems()), ids(kept.adapter.getItems()));
    }

    @Test
    public void topicListListsTheTopicsVideosHottestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                .putExtra(TopicListActivity.EXTRA_TAG_ID, "101")
                .putExtra(TopicListActivity.EXTRA_TAG_NAME, "Summer loops");
        ActivityController<TopicListActivity> screen = Robolectric.buildActivity(TopicListActivity.class, intent).setup();
        FragmentPagerAdapter pages = pages(screen.get());
        final HottestFragment hottest = (HottestFragment) pages.getItem(0);
        AppHost.waitUntil("the hottest tab is loaded", () -> hottest.adapter.getItemCount() > 0);

        // data.json: the videos of topic 101, by views.
        assertEquals(Arrays.asList("5021", "5015", "5009", "5003", "5018", "5012", "5006", "5000"),
                ids(hottest.adapter.getItems()));

        // Turned, the screen is made again with the pages that the system kept.
        screen.recreate();
        final NewestFragment newest = (NewestFragment) screen.get().getSupportFragmentManager().getFragments().get(1);
        AppHost.waitUntil("the kept newest tab is loaded", () -> newest.adapter != null && newest.adapter.getItemCount() > 0);
        assertEquals(new HashSet<String>(ids(hottest.adapter.getItems())), new HashSet<String>(ids(newest.adapter.getItems())));
    }

    private static FragmentPagerAdapter pages(Activity activity) {
        return (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpaper_home)).getAdapter();
    }
}
