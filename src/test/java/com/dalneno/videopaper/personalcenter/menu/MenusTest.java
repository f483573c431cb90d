/*
 * Drives the detail screen's more-button menus against the server under Robolectric. Each case
 * opens a video detail through detailOf, taps its more button and catches the menu intent with
 * AppHost.waitForStart. It then builds the menu activity from that intent, so the intent's extras
 * (statusType, interestType) can be checked before any button is clicked. Effects are read back
 * from the signed-in account's works grid through its adapter, and from the public feed, which
 * publicIds loads on a worker thread. badge and resIdAt read the grid's first laid-out cells, so
 * they may run only once the grid has children.
 */
package com.dalneno.videopaper.personalcenter.menu;

import static com.dalneno.videopaper.Accounts.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.model.UserDetail;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.personalcenter.ReportActivity;
import com.dalneno.videopaper.stats.MessageRepository;
import com.video.dalneno.videopaper.plugin.view.PluginVideoDetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The menus the detail's more button opens: for one's own video, made private it keeps its place
 * in Mara's works with the private badge and leaves the public feeds, deleted it leaves her works,
 * and a private work opens itself and is made public again; for another's, the author's menu
 * follows them and reports them, and the detail shows the follow state the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest extends AgainstServer {

    @Test
    public void makePrivateThenDeleteOwnVideos() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        final RecyclerView works = (RecyclerView) meTab(main).getView()
                .findViewById(R.id.personal_center_video_thum_recycler_gridview);
        // Both conditions are needed because the adapter can hold its items before the
        // RecyclerView has laid out any cells, and badge reads getChildAt(0), which is null until
        // then.
        AppHost.waitUntil("her works are listed", () -> works.getAdapter().getItemCount() == 6 && works.getChildCount() > 1);
        // The badge starts hidden, so the VISIBLE state awaited below can only come from the
        // set-private choice.
        assertEquals(View.GONE, badge(works));
        // The id comes from the adapter's item rather than the view, so it can be compared again
        // after the delete to show position 0 still holds the same video.
        String newest = resIdAt(works, 0);

        // choose asserts that the menu intent carries statusType 1 for this video before it clicks
        // the item.
        choose(newest, 1, R.id.video_detail_more_btn_set_private);
        AppHost.waitUntil("the private badge shows", () -> badge(works) == View.VISIBLE);
        // The count stays at 6: a video made private remains in the works grid instead of being
        // removed.
        assertEquals(6, works.getAdapter().getItemCount());
        assertFalse(publicIds().contains(newest));

        String second = resIdAt(works, 1);
        choose(second, 1, R.id.video_detail_more_btn_delete);
        // Going from 6 to 5 confirms exactly one item left the grid.
        AppHost.waitUntil("the deleted one is gone", () -> works.getAdapter().getItemCount() == 5);
        // With position 1 removed, position 0 must still be the video made private above.
        assertEquals(newest, resIdAt(works, 0));
        assertFalse(publicIds().contains(second));
    }

    @Test
    public void aPrivateWorkOpensItselfAndIsMadePublicFromItsMenu() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        final RecyclerView works = (RecyclerView) meTab(main).getView()
                .findViewById(R.id.personal_center_video_thum_recycler_gridview);
        AppHost.waitUntil("her works are listed", () -> works.getChildCount() > 1);
        String newest = resIdAt(works, 0);
        // The video is made private first so that its own menu later offers the set-public label.
        choose(newest, 1, R.id.video_detail_more_btn_set_private);
        AppHost.waitUntil("the private badge shows", () -> badge(works) == View.VISIBLE);

        works.getChildAt(0).performClick();
        PluginVideoDetailView page = DetailScreen.page(DetailScreen.open());
        // The detail opened from the grid must be the private video itself, not one of the public
        // feed.
        assertEquals(newest, page.getVideoInfo().resId);
        page.findViewById(R.id.iv_more).performClick();
        VideoDetailMoreBtnActivity menu = Robolectric.buildActivity(VideoDetailMoreBtnActivity.class,
                AppHost.waitForStart(VideoDetailMoreBtnActivity.class)).setup().get();
        // The same setPrivateBtn shows the set-public text for a private video, and clicking it
        // switches the video back.
        assertEquals(main.getString(R.string.video_detail_more_btn_set_public), menu.setPrivateBtnTxt.getText().toString());
        menu.setPrivateBtn.performClick();
        // Waiting for the menu to finish lets the request complete before the public feed is read.
        AppHost.waitUntil("the menu closes", menu::isFinishing);
        assertTrue(publicIds().contains(newest));
    }

    @Test
    public void theDetailShowsTheFollowStateTheServerHolds() throws Exception {
        // Signs in user 1001 through DetailScreen, without building MainActivity.
        DetailScreen.signIn(1001, "Mara");
        PluginVideoDetailView page = DetailScreen.page(detailOf(5003)); // a video of Ravi's, whom nobody follows here
        page.findViewById(R.id.iv_more).performClick();
        Intent open = AppHost.waitForStart(PersonalCenterMoreBtnActivity.class);
        // The default of -1 makes a missing extra fail, so 0 here means the intent really carries
        // the unfollowed state.
        assertEquals(0, open.getIntExtra("interestType", -1));
        PersonalCenterMoreBtnActivity menu = Robolectric.buildActivity(PersonalCenterMoreBtnActivity.class, open).setup().get();
        // This button follows or unfollows depending on the state; from state 0 it follows.
        menu.findViewById(R.id.personal_center_more_btn_remove_follower).performClick();
        AppHost.waitUntil("the menu closes", menu::isFinishing);

        // The same page is tapped again, and its new menu intent must carry 1; the default 0 makes
        // a missing extra fail.
        page.findViewById(R.id.iv_more).performClick();
        assertEquals(1, AppHost.waitForStart(PersonalCenterMoreBtnActivity.class).getIntExtra("interestType", 0));
        // A fresh detail of the same video reads the follow state from the server, and the follow
        // button hides once the author is followed.
        final View follow = DetailScreen.page(detailOf(5003)).findViewById(R.id.iv_follow);
        AppHost.waitUntil("the follow button hides", () -> follow.getVisibility() == View.GONE);
    }

    @Test
    public void theAuthorsMenuFollowsAndReportsThem() throws Exception {
        final MainActivity main = Accounts.mainWithMaraSignedIn();
        // The captured intent is kept so a second menu can be built from it after the first one
        // finishes.
        Intent open = moreMenuOfTheDetailOf(5002, PersonalCenterMoreBtnActivity.class); // a video of Lin's
        PersonalCenterMoreBtnActivity menu = Robolectric.buildActivity(PersonalCenterMoreBtnActivity.class, open).setup().get();
        // The add-follower label shows the author is not followed yet.
        assertEquals(main.getString(R.string.personal_center_more_btn_add_follower), menu.removeFollowerBtnTxt.getText().toString());
        menu.findViewById(R.id.personal_center_more_btn_remove_follower).performClick();
        AppHost.waitUntil("the menu closes", menu::isFinishing);
        // The one-element array lets the worker thread hand its result back; the wait polls it
        // until it is non-null.
        final UserDetail[] lin = new UserDetail[1];
        // uid 1003 is the author's id; the report below must carry the same value as its resId.
        new Thread(() -> lin[0] = (UserDetail) MessageRepository.loadUserCache(main, 1003).data).start();
        AppHost.waitUntil("Lin's counts are read", () -> lin[0] != null);
        assertEquals(1, lin[0].followState);

        // A new menu is built from the same intent because the first one has already finished.
        menu = Robolectric.buildActivity(PersonalCenterMoreBtnActivity.class, open).setup().get();
        menu.findViewById(R.id.personal_center_more_btn_report).performClick();
        ReportActivity report = Accounts.next(ReportActivity.class);
        assertEquals(ReportActivity.TYPE_REPORT_USER, report.getIntent().getIntExtra("report_type", 0));
        assertEquals(1003L, report.getIntent().getLongExtra("resId", 0));
    }

    /**
     * choose does not wait for any effect of the click; each caller waits for the result it
     * expects.
     */
    private static void choose(String videoId, int statusType, int item) throws Exception {
        Intent open = moreMenuOfTheDetailOf(Long.parseLong(videoId), VideoDetailMoreBtnActivity.class);
        // Because the default is 0, a missing statusType extra passes only when 0 is the expected
        // value.
        assertEquals(statusType, open.getIntExtra("statusType", 0));
        VideoDetailMoreBtnActivity menu = Robolectric.buildActivity(VideoDetailMoreBtnActivity.class, open).setup().get();
        menu.findViewById(item).performClick();
    }

    /** Opens the detail of the video, taps its more button and returns the menu it starts. */
    private static Intent moreMenuOfTheDetailOf(long videoId, Class<?> menu) throws Exception {
        DetailScreen.page(detailOf(videoId)).findViewById(R.id.iv_more).performClick();
        return AppHost.waitForStart(menu);
    }

    private static Activity detailOf(long videoId) throws Exception {
        // The detail is launched with a one-element id array at index 0, and DetailScreen.open
        // returns the activity that launch started.
        VideoDetailLauncher.launchVideoDetailAt(RuntimeEnvironment.getApplication(), new long[]{videoId}, 0);
        return DetailScreen.open();
    }

    /** The visibility of the private badge on the first cell. */
    private static int badge(RecyclerView works) {
        return works.getChildAt(0).findViewById(R.id.personal_center_video_list_gridview_item_private).getVisibility();
    }

    private static String resIdAt(RecyclerView works, int position) {
        // The cast holds only while the grid uses PersonalCenterVideoListAdapter; resIdAt throws
        // if the grid has another adapter.
        return ((VideoItem) ((com.dalneno.videopaper.personalcenter.PersonalCenterVideoListAdapter) works.getAdapter())
                .getItem(position)).resId;
    }

    /** The ids of the newest feed, which lists every public video. */
    private static List<String> publicIds() throws Exception {
        // The list and the flag are filled on the worker thread, and the caller reads them only
        // after waitUntil has seen done become true.
        final List<String> ids = new ArrayList<String>();
        final boolean[] done = new boolean[1];
        new Thread(() -> {
            PagedList<VideoItem> page = VideoPaperApi.loadResourceList(1, 100, 0);
            for (VideoItem item : page.items) {
                ids.add(item.resId);
            }
            // done is set last, after every id has been added; if the load throws, done never
            // becomes true and the wait below cannot succeed.
            done[0] = true;
        }).start();
        AppHost.waitUntil("the newest feed is read", () -> done[0]);
        return ids;
    }
}
