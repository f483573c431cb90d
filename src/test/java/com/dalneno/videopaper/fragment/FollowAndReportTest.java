/*
 * Tests of following, mentioning and reporting against the replacement server that AgainstServer
 * supplies. Most tests start from Accounts.mainWithMaraSignedIn; the screen that each tap or start
 * call opens is then taken with Accounts.next. The server's recorded state is checked directly,
 * through server.profile.reports, or as the app shows it. Private helpers at the end find the row,
 * the feed count, the Likes grid item or the author face for a given uid. Tom's follow state is
 * changed twice in one test, and the follow feed is expected to follow each change.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.Accounts.meTab;
import static com.dalneno.videopaper.Accounts.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.personalcenter.FollowerListActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterVideoListAdapter;
import com.dalneno.videopaper.personalcenter.ReportActivity;
import com.dalneno.videopaper.reflect.AppReflect;
import com.dalneno.videopaper.stats.MessageRepository;
import com.dalneno.videopaper.stats.model.EventRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Another user's page from an author tap, following and unfollowing there, the following list,
 * the follow feed, picking a followed user to mention, reporting a user from the page's menu and a
 * video from the detail's share menu, with Mara signed in (data.json: Tom 1002, Lin 1003 and Ravi
 * 1004 have six videos each), and the covers of a page's Likes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndReportTest extends AgainstServer {

    @Test
    public void followAnAuthorFromTheirPageThenTheListAndFeedShowThemUntilUnfollowed() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        // Shows the index tab, then moves its pager to page 1, the latest feed.
        main.findViewById(R.id.main_tab_index).performClick();
        ((ViewPager) main.findViewById(R.id.main_index_viewpager)).setCurrentItem(1);
        final LatestFragment latest = AppHost.homePage(main, LatestFragment.class);
        AppHost.waitUntil("the latest feed is shown", () -> latest.recyclerView.getChildCount() > 0);
        // Taps the author face of the first video by Tom in the feed; this opens his page.
        tapFaceOfAVideoBy(1002, latest);

        PersonalCenterMainActivity page = next(PersonalCenterMainActivity.class);
        // The user page keeps its fragment under the tag "tag".
        final PersonCenterFragment tom = (PersonCenterFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        final TabLayout tabs = (TabLayout) tom.getView().findViewById(R.id.persoal_center_tab_home);
        // Waits for both the follow button and the first tab reading "Works 6", which matches
        // Tom's six videos in data.json.
        AppHost.waitUntil("Tom's page is loaded", () -> tom.subscribeBtn.getVisibility() == View.VISIBLE
                && "Works 6".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("Tom", tom.userName.getText().toString());
        assertEquals(page.getString(R.string.video_detail_follow), tom.subscribeBtn.getText().toString());

        // The same button both follows and unfollows; its text tells which state the server
        // confirmed.
        tom.subscribeBtn.performClick();
        AppHost.waitUntil("Tom is followed", () -> page.getString(R.string.personal_center_already_follow_with_interest)
                .contentEquals(tom.subscribeBtn.getText()));

        // Opens the following list from the Me tab of the same main screen.
        meTab(main).getPersonalCenterFollowWithInterest.performClick();
        final FollowerListActivity following = next(FollowerListActivity.class);
        final ListView rows = (ListView) following.findViewById(R.id.follower_list);
        AppHost.waitUntil("the following list is loaded", () -> rows.getAdapter().getCount() > 0);
        // rowOf gives -1 when Tom is missing, so this fails if the follow did not reach the list.
        assertTrue(rowOf(1002, rows) >= 0);

        main.findViewById(R.id.main_tab_follow).performClick();
        // Lets the tab switch settle before the follow tab fragment is looked up by its tag.
        AppHost.runFor(100);
        final FollowTab feed = (FollowTab) main.getSupportFragmentManager().findFragmentByTag("tab_follow");
        // Expects all six of Tom's videos in the follow feed.
        AppHost.waitUntil("the follow feed lists Tom's videos", () -> videosBy(1002, feed) == 6);

        // Unfollows from Tom's page, which is still open; the follow feed already on show must
        // then lose his videos.
        tom.subscribeBtn.performClick();
        AppHost.waitUntil("the follow feed drops them", () -> videosBy(1002, feed) == 0);
        assertEquals(page.getString(R.string.video_detail_follow), tom.subscribeBtn.getText().toString());
    }

    @Test
    public void theMentionPickerReturnsTheFollowedUserTapped() throws Exception {
        final MainActivity main = Accounts.mainWithMaraSignedIn();
        // A one-element array lets the lambda running on the other thread hand back the follow's
        // result for the wait to poll.
        final boolean[] followed = new boolean[1];
        new Thread(() -> followed[0] = MessageRepository.follow(main, "1003")).start();
        AppHost.waitUntil("Lin is followed", () -> followed[0]);

        // Opens the follower list in its mention-picking mode, in which a tap should finish it
        // with a result.
        FollowerListActivity picker = Robolectric.buildActivity(FollowerListActivity.class,
                new Intent(main, FollowerListActivity.class).putExtra("open_type", FollowerListActivity.OPEN_TYPE_FOLLOW_FOR_AT))
                .setup().get();
        final ListView rows = (ListView) picker.findViewById(R.id.follower_list);
        AppHost.waitUntil("the followed users are listed", () -> rows.getAdapter().getCount() > 0);
        int lin = rowOf(1003, rows);
        // performItemClick needs a row view, so one is built from the adapter for Lin's position.
        rows.performItemClick(rows.getAdapter().getView(lin, null, rows), lin, lin);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries both the picked user's id and name as extras.
        assertEquals("1003", shadowOf(picker).getResultIntent().getStringExtra("user_id"));
        assertEquals("Lin", shadowOf(picker).getResultIntent().getStringExtra("user_name"));
    }

    @Test
    public void reportAUserFromTheirPagesMenu() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        PersonalCenterMainActivity.start(main, 1004);
        PersonalCenterMainActivity page = next(PersonalCenterMainActivity.class);
        final PersonCenterFragment ravi = (PersonCenterFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        AppHost.waitUntil("Ravi's page is loaded", () -> "Ravi".contentEquals(ravi.userName.getText()));

        // The more button must be visible on another user's page before it is tapped.
        assertEquals(View.VISIBLE, ravi.moreBtn.getVisibility());
        ravi.moreBtn.performClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_menu_container);
        // The second entry of the menu opens ReportActivity, as the next call asserts.
        menu.getChildAt(1).performClick();
        final ReportActivity report = next(ReportActivity.class);
        report.findViewById(R.id.report_reason4).performClick();

        // Picking a reason sends the report at once; success must stay hidden until the server's
        // answer arrives.
        assertEquals("not before the server answered", View.GONE, report.findViewById(R.id.report_submit_success).getVisibility());
        AppHost.waitUntil("the report is taken", () -> report.findViewById(R.id.report_submit_success).getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLikesTabShowsItsCovers() throws Exception {
        PersonalCenterMainActivity.start(RuntimeEnvironment.getApplication(), 1002);
        PersonalCenterMainActivity page = next(PersonalCenterMainActivity.class);
        PersonCenterFragment tom = (PersonCenterFragment) page.getSupportFragmentManager().findFragmentByTag("tag");
        ViewGroup strip = (ViewGroup) tom.persoalCenterVideoTab.getChildAt(0);
        // Each of the first two tab views must have a width greater than 0.
        assertTrue("the tabs have room for their titles", strip.getChildAt(0).getWidth() > 0 && strip.getChildAt(1).getWidth() > 0);
        final ViewPager tabs = tom.persoalCenterVideoViewPager;
        // Page 1 of the video pager is the Likes tab.
        tabs.setCurrentItem(1);
        AppHost.waitUntil("Tom's like is listed", () -> likeOf5000(tabs) != null);

        // The cover address is the served image under the server base.
        assertEquals(System.getProperty("videopaper.server") + "/media/c1.png", likeOf5000(tabs).thumbUrl);
    }

    @Test
    public void reportAVideoFromTheDetailsShareMenu() throws Exception {
        DetailScreen.signIn(1001, "Mara");
        VideoDetailLauncher.launchVideoDetailAt(RuntimeEnvironment.getApplication(), new long[]{5002}, 0);
        Activity detail = DetailScreen.open();
        DetailScreen.page(detail).findViewById(R.id.iv_share_rl).performClick();
        DetailScreen.pick(detail.getString(R.string.video_detail_report));
        ReportActivity report = next(ReportActivity.class);
        // Counts the reports before submitting, so the new one is found at that index.
        final int before = server.profile.reports.size();
        report.findViewById(R.id.report_reason2).performClick();

        AppHost.waitUntil("the report is taken", () -> server.profile.reports.size() > before);
        // The new report is of video type and names the reported id, 5002.
        assertEquals(ReportActivity.TYPE_REPORT_VEDIO, server.profile.reports.get(before).getInt("restype"));
        assertEquals("5002", server.profile.reports.get(before).getString("resid"));
    }

    @Test
    public void aReportTheServerRefusesShowsNoSuccess() throws Exception {
        // A bare Activity is enough to host the report screen started through AppReflect.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppReflect.startReportActivity(host, 5001L, ReportActivity.TYPE_REPORT_VEDIO);
        ReportActivity report = next(ReportActivity.class);
        report.findViewById(R.id.report_reason1).performClick();
        // Waits a fixed 1.5 s rather than for a condition, since the expected outcome is that
        // nothing changes.
        AppHost.runFor(1500);

        assertEquals(View.GONE, report.findViewById(R.id.report_submit_success).getVisibility());
    }

    /** Tom's like, 5000, as the grid of the page shown holds it; null until it is loaded. */
    private static VideoItem likeOf5000(ViewPager tabs) {
        // Searches every page child the pager currently holds, since the Likes page need not be
        // its child 1.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) tabs.getChildAt(i).findViewById(R.id.personal_center_video_thum_recycler_gridview);
            // Children without the grid give null, and the inner loop then does nothing.
            List<?> items = grid == null ? null : ((PersonalCenterVideoListAdapter) grid.getAdapter()).getItems();
            for (int j = 0; items != null && j < items.size(); j++) {
                if ("5000".equals(((VideoItem) items.get(j)).resId)) {
                    return (VideoItem) items.get(j);
                }
            }
        }
        return null;
    }

    private static int videosBy(long uid, FollowTab feed) {
        int count = 0;
        // Counts the adapter's items whose uploader uid matches; it is 0 when the feed holds none
        // of them.
        for (Object video : feed.adapter.getItems()) {
            count += ((VideoItem) video).pandaUid == uid ? 1 : 0;
        }
        return count;
    }

    private static int rowOf(long uid, ListView rows) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row item is an EventRecord whose recordId holds the listed user's uid.
            if (((EventRecord) rows.getAdapter().getItem(i)).recordId == uid) {
                return i;
            }
        }
        // -1 when the uid is absent; callers either assert on it or use it as a position, which
        // then fails.
        return -1;
    }

    private static void tapFaceOfAVideoBy(long uid, LatestFragment latest) {
        RecyclerView list = latest.recyclerView;
        for (int position = 0; position < latest.adapter.getItemCount(); position++) {
            VideoItem item = (VideoItem) latest.adapter.getItem(position);
            if (item != null && item.pandaUid == uid) {
                // Scrolls to the item and idles the main looper so its view holder is laid out
                // before it is looked up.
                list.scrollToPosition(position);
                shadowOf(list.getContext().getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.box_user_face).performClick();
                return;
            }
        }
        // Fails the test when no video by that uid is in the feed's adapter at all.
        throw new AssertionError("no video by " + uid + " in the feed");
    }
}
