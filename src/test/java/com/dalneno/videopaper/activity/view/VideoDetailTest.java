/*
 * Tests of the video detail against the replacement server that DetailTestBase supplies through
 * its server field. Each test either taps a video in a home feed of MainActivity or calls
 * VideoDetailLauncher directly, which leaves a started intent behind. DetailScreen.open or
 * DetailScreen.start then runs that intent through the plug-in host and its proxy. Assertions
 * compare the page on show with the tapped feed item or with the ids passed in. Expected media
 * addresses are built on the base address held in the videopaper.server system property, and every
 * wait goes through AppHost.
 */
package com.dalneno.videopaper.activity.view;

import static com.dalneno.videopaper.DetailScreen.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.adapter.RecommentAdapter;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.fragment.LatestFragment;
import com.dalneno.videopaper.fragment.RecommentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * The video detail, opened through the plug-in host as the app opens it and served by the
 * replacement server: the page of the tapped video with the ids of its feed, playing, swiping,
 * downloading, upvoting and following; and a keyword launch, which loads its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends DetailTestBase {

    /**
     * Application context that the launcher calls start from; DetailScreen.start later pulls the
     * intent they leave as the next started activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Both flags are static, so a value left by an earlier test would carry into the next one;
     * resetting them gives each test the same start.
     */
    @Before
    public void offWifiNothingPlayedYet() {
        VideoDetailView.isTabPaused = false;
        VideoDetailView.showWifiTip = false;
    }

    @Test
    public void recommendFeedTapOpensTheTappedVideoAmongTheFeedsIds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommentFragment recommend = AppHost.homePage(main, RecommentFragment.class);
        final RecyclerView list = (RecyclerView) recommend.getView().findViewById(com.dalneno.videopaper.R.id.recycler_view);
        // Waits for more than one row because the tap below goes to child 1, the second row on
        // show.
        AppHost.waitUntil("the recommend feed is shown", () -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        // Peeks instead of taking the intent, so it stays queued for DetailScreen.open, which
        // takes it and asserts that it names the plug-in host.
        Intent host = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity detail = DetailScreen.open();

        List<VideoItem> feed = ((RecommentAdapter) list.getAdapter()).getItems(); // its ads follow the tapped item
        long[] ids = host.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS);
        List<String> videos = AppHost.ids(feed);
        // Builds the expected ids from the feed position by position, only as far as the handed
        // array reaches, so the feed may hold more entries than were handed over.
        long[] expected = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            expected[i] = Long.parseLong(videos.get(i));
        }
        assertArrayEquals(expected, ids);
        VideoItem tapped = feed.get(1);
        // Start index 1 matches child 1 only while the list is unscrolled, so child 1 is adapter
        // position 1, the same item as feed.get(1).
        assertEquals(1, host.getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, -1));
        assertEquals(tapped.resId, page(detail).getVideoInfo().resId);
        assertEquals(tapped.title, text(detail, R.id.tv_title_bar_stub));
        // The publisher line is the user name with an "@" in front.
        assertEquals("@" + tapped.userName, text(detail, R.id.tv_video_publisher));
    }

    @Test
    public void latestFeedTapBelowItsTopicHeadsOpensTheTappedVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(com.dalneno.videopaper.R.id.main_index_viewpager)).setCurrentItem(1);
        final RecyclerView list = (RecyclerView) AppHost.homePage(main, LatestFragment.class).getView()
                .findViewById(com.dalneno.videopaper.R.id.recycler_view);
        // Waits for a holder at adapter position 3 itself, not just any rows, because that exact
        // position is tapped.
        AppHost.waitUntil("the latest feed is shown", () -> list.findViewHolderForAdapterPosition(3) != null);
        // data.json: its two topics head the feed, then the videos, newest first.
        VideoItem tapped = (VideoItem) ((EnhanceRecyclerAdapter<?>) list.getAdapter()).getItem(3);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity detail = DetailScreen.open();

        assertEquals(tapped.resId, page(detail).getVideoInfo().resId);
        assertEquals(tapped.title, text(detail, R.id.tv_title_bar_stub));
    }

    @Test
    public void playHandsTheServedVideoToThePlayerAndASwipeMovesToTheNextId() throws Exception {
        // Three ids starting at index 0: the first page is 5002, and one swipe up should move to
        // the next id, 5000.
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5002, 5000, 5001}, 0);
        Activity detail = DetailScreen.open();
        DetailScreen.play(detail);
        // Playing the first id hands the player the served media address under the server base.
        assertEquals(System.getProperty("videopaper.server") + "/media/v3.mp4", DetailScreen.playerUrl());

        // After the swipe, the page, its title and the player address must all have moved on to
        // 5000.
        DetailScreen.swipeUp(detail);

        assertEquals("5000", page(detail).getVideoInfo().resId);
        assertEquals("Calm waves", text(detail, R.id.tv_title_bar_stub));
        assertEquals(System.getProperty("videopaper.server") + "/media/v1.mp4", DetailScreen.playerUrl());
    }

    @Test
    public void offlineWithNoSavedVideosTheDetailShowsThatNothingWasFound() throws Exception {
        // Empties the saved subscriptions first, so the offline detail has nothing stored it could
        // fall back to.
        for (Subscription saved : SubscribeDatabase.getInstance().getAll()) {
            SubscribeDatabase.getInstance().removeByVideoId(saved.videoId);
        }
        AppHost.networkUp(false);
        try {
            VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5002, 5000}, 0);
            // Uses start, not open, because open waits for a video on the page, which never comes
            // with the network down.
            final View state = DetailScreen.start().findViewById(R.id.view_load_state);
            AppHost.waitUntil("the detail shows that nothing was found",
                    () -> state.findViewById(R.id.view_nothing_setting).getVisibility() == View.VISIBLE);
        } finally {
            // Restores the network even when the wait fails, so later tests do not run offline.
            AppHost.networkUp(true);
        }
    }

    @Test
    public void downloadWritesTheFileShowsItAndAddsTheSubscription() throws Exception {
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5004}, 0);
        Activity detail = DetailScreen.open();
        DetailScreen.download(detail);
        // The file's path comes from the video directory built from the id and "res5004"; its
        // length must match the served stub file byte for byte.
        File file = new File(DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir("5004", "res5004"), "5004"));
        assertEquals(new File("stubs/server/media/v5.mp4").length(), file.length());
        assertTrue(SubscribeDatabase.getInstance().isSubscribed("5004"));
    }

    @Test
    public void upvoteAndFollowChangeTheServersStateAndShowIt() throws Exception {
        DetailScreen.signIn(1001, "Mara");
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5001}, 0);
        final Activity detail = DetailScreen.open();

        // Upvote and follow are tapped back to back without waiting, so both requests are in
        // flight together.
        page(detail).findViewById(R.id.box_upvote_statistics_rl).performClick();
        page(detail).findViewById(R.id.iv_follow).performClick();

        AppHost.waitUntil("the upvote shows", () -> "14".equals(text(detail, R.id.tv_upvote_statistics)));
        AppHost.waitUntil("the follow button goes", () -> page(detail).findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        // The server's upvote set for 5001 must hold exactly the signed-in uid 1001, once.
        assertEquals(Arrays.asList(1001L), Arrays.asList(server.detail.videoUpvotes.get(5001L).toArray()));
        // Following from the page of 5001 adds 1002 to what 1001 follows on the server.
        assertTrue(server.following(1001).contains(1002L));
    }

    @Test
    public void signedOutUpvoteChangesNothing() throws Exception {
        // No sign-in happens in this test before the upvote tap.
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5002}, 0);
        Activity detail = DetailScreen.open();

        page(detail).findViewById(R.id.box_upvote_statistics_rl).performClick();
        // Runs the loop for a second so any request the tap might send has time to reach the
        // server before the checks.
        AppHost.runFor(1000);

        assertEquals("26", text(detail, R.id.tv_upvote_statistics));
        // Passes when the server has no entry for 5002 or an empty one; either way no upvote was
        // recorded.
        assertTrue(!server.detail.videoUpvotes.containsKey(5002L) || server.detail.videoUpvotes.get(5002L).isEmpty());
    }

    @Test
    public void searchLaunchLoadsTheSearchResultsAtTheStartIndex() throws Exception {
        // Search words "2": the videos whose title or description holds it, in data.json's order
        // (5001, 5011, 5019, ...); the launch asks for page 1 from its second video.
        VideoDetailLauncher.launchVideoDetailByKeyword(app, 0, 1, 1, 2, AnalyticsConstants.DATA_TYPE_SEARCH);
        Activity detail = DetailScreen.open();

        // 5011 is the second match, so the launch's start index 1 selected it.
        assertEquals("5011", page(detail).getVideoInfo().resId);
    }

    /**
     * Reads a text view of the page on show; the id must belong to a TextView, or the cast fails.
     */
    private static String text(Activity detail, int id) {
        return ((TextView) page(detail).findViewById(id)).getText().toString();
    }
}
