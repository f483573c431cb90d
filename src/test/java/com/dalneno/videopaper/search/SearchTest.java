/*
 * Tests of search, run against the test server. Each test reaches SearchViewParent and uses
 * searchFor to type a word and tap the search button. The hot word, history and result views are
 * then found by type with find, and list rows through holder, which lets the main looper run
 * before looking up the view holder. Results are checked through the views' adapters and
 * visibility, and the intents that taps start are read with AppHost.waitForStart. A back press
 * leaves the results and shows the hot words and history again.
 */
package com.dalneno.videopaper.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.SearchActivity;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.message.MessageCentreTest;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search from the home screen's more popup, with data.json's Lin (1003) signed in: "waves" is
 * in the titles of Mara's videos 5000 and 5012 and in Mara's signature.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AgainstServer {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsVideosAndUsersOpensThemAndKeepsTheHistory() throws Exception {
        // The signed-in account is needed so the follow button on a user row can act.
        MainActivity main = MessageCentreTest.signedIn("13800001003", "lin-pass");
        AppHost.fromMorePopup(main, R.id.main_popup_search, "tab_index");
        SearchActivity activity = Accounts.next(SearchActivity.class);
        final SearchViewParent search = (SearchViewParent) activity.findViewById(R.id.searchview);
        final SearchHotWordAndHistoryView words = find(search, SearchHotWordAndHistoryView.class);
        AppHost.waitUntil("the hot words are shown", () -> words.findViewById(R.id.hotword_layout).getVisibility() == View.VISIBLE);
        // The first hot word chip is read as the first child of the flow layout.
        assertEquals("waves", ((TextView) ((ViewGroup) words.findViewById(R.id.hotword_flv)).getChildAt(0)).getText().toString());

        searchFor("waves", search);
        final SearchVideoResultView videos = find(search, SearchVideoResultView.class);
        final SearchUserResultView users = find(search, SearchUserResultView.class);
        // The wait also needs the swipe spinner off, so the load state view below has reached its
        // final visibility.
        AppHost.waitUntil("the results are shown", () -> videos.adapter.getItemCount() == 2 && users.adapter.getItemCount() == 1
                && !videos.swipeRefreshLayout.isRefreshing());
        assertEquals(View.GONE, videos.loadStateView.getVisibility());
        assertEquals("Mara", users.adapter.getUsers().get(0).userId);
        // The tab strip is the tab layout's first child; its tab views get real widths only under
        // native graphics.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.search_result_view_tablayout)).getChildAt(0);
        assertTrue("the tabs have room for their titles", tabs.getChildAt(0).getWidth() > 0 && tabs.getChildAt(1).getWidth() > 0);

        SearchUserAdapter.UserViewHolder mara = (SearchUserAdapter.UserViewHolder) holder(users.findViewById(R.id.recycler_view), 0);
        mara.followButton.performClick();
        // One second of looper time lets the follow request finish before the button swap is
        // checked.
        AppHost.runFor(1000);
        assertEquals("the server took the follow", View.VISIBLE, mara.alreadyFollowButton.getVisibility());

        RecyclerView grid = (RecyclerView) videos.findViewById(R.id.recycler_view);
        // Tapping the face on the second video card opens that user's page with uid 1001.
        holder(grid, 1).itemView.findViewById(R.id.box_user_face).performClick();
        assertEquals(1001L, AppHost.waitForStart(PersonalCenterMainActivity.class).getLongExtra("uid", 0));
        holder(grid, 1).itemView.performClick();
        Intent detail = AppHost.waitForStart(VideopaperPluginActivity.class);
        // The detail screen gets the ids of every result in list order, [5000, 5012], plus the
        // index of the tapped card, 1, so it can page through the results.
        assertArrayEquals(new long[]{5000, 5012}, detail.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
        assertEquals(1, detail.getIntExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, -1));
        assertEquals(AnalyticsConstants.DATA_TYPE_SEARCH, detail.getIntExtra("VIDEO_DATA_TYPE", -1));

        activity.onBackPressed();
        // "wavess" matches nothing: the load state view shows its nothing-found view, and the
        // adapter is emptied rather than left with the earlier two.
        searchFor("wavess", search);
        AppHost.waitUntil("nothing is found", () -> videos.loadStateView.getVisibility() == View.VISIBLE
                && videos.loadStateView.findViewById(com.dalneno.corelib.R.id.view_nothing_setting).getVisibility() == View.VISIBLE);
        assertEquals(0, videos.adapter.getItemCount());

        activity.onBackPressed();
        // History lists the newest word first: "wavess" above "waves".
        assertEquals("wavess", ((TextView) words.findViewById(R.id.history1)).getText().toString());
        assertEquals("waves", ((TextView) words.findViewById(R.id.history2)).getText().toString());
    }

    @Test
    public void aBroadWordPagesOnScrollAndTheHistorySearchesAgainUntilCleared() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final SearchViewParent search = (SearchViewParent) activity.findViewById(R.id.searchview);
        searchFor("loop", search);
        final SearchVideoResultView videos = find(search, SearchVideoResultView.class);
        // A broad word fills a first page of 20. Scrolling to the last row and 10 pixels further
        // loads the next page, which adds 4 for 24 in all.
        AppHost.waitUntil("the first page is shown", () -> videos.adapter.getItemCount() == 20);
        RecyclerView grid = (RecyclerView) videos.findViewById(R.id.recycler_view);
        grid.scrollToPosition(19);
        grid.scrollBy(0, 10);
        AppHost.waitUntil("the second page is added", () -> videos.adapter.getItemCount() == 24);

        activity.onBackPressed();
        SearchHotWordAndHistoryView words = find(search, SearchHotWordAndHistoryView.class);
        words.findViewById(R.id.history1).performClick();
        // Searching again from history gives 20, not 24, so a new search replaces the paged list.
        AppHost.waitUntil("the word is searched again", () -> videos.adapter.getItemCount() == 20);
        assertEquals("loop", search.searchEdittext.getText().toString());

        activity.onBackPressed();
        words.findViewById(R.id.history_clean_btn).performClick();
        assertEquals(View.GONE, words.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void offlineASearchLeavesTheHotWordsShown() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchViewParent search = (SearchViewParent) activity.findViewById(R.id.searchview);
        // The finally block brings the network back even if the search throws, so later tests are
        // not left offline.
        AppHost.networkUp(false);
        try {
            searchFor("loop", search);
        } finally {
            AppHost.networkUp(true);
        }
        // After the failed search the hot word and history view is still in the tree.
        assertNotNull(find(search, SearchHotWordAndHistoryView.class));
    }

    @Test
    public void aFollowOnAUsersPageFromTheResultsComesBackToThem() throws Exception {
        MainActivity main = MessageCentreTest.signedIn("13800001004", "ravi-pass");
        AppHost.fromMorePopup(main, R.id.main_popup_search, "tab_index");
        SearchActivity activity = Accounts.next(SearchActivity.class);
        SearchViewParent search = (SearchViewParent) activity.findViewById(R.id.searchview);
        searchFor("waves", search);
        final SearchUserResultView users = find(search, SearchUserResultView.class);
        AppHost.waitUntil("Mara is found", () -> users.adapter.getItemCount() == 1);
        // Tapping the user row, not its follow button, opens that user's page for a result.
        holder(users.findViewById(R.id.recycler_view), 0).itemView.performClick();

        Intent open = AppHost.waitForStart(PersonalCenterMainActivity.class);
        final PersonalCenterMainActivity page = Robolectric.buildActivity(PersonalCenterMainActivity.class, open).setup().get();
        final TextView follow = (TextView) page.findViewById(R.id.personal_center_follower_list_subscribe_btn);
        AppHost.waitUntil("Mara's page is loaded", () -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // The follow is done once the button shows the already-follow text.
        AppHost.waitUntil("Mara is followed", () -> page.getString(R.string.personal_center_already_follow_with_interest)
                .contentEquals(follow.getText()));
        page.findViewById(R.id.back_btn).performClick();
        // The page's result is handed back to the search by hand, and the row reads it.
        shadowOf(activity).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        SearchUserAdapter.UserViewHolder mara = (SearchUserAdapter.UserViewHolder) holder(users.findViewById(R.id.recycler_view), 0);
        // The result row now shows already followed without searching again.
        assertEquals(View.VISIBLE, mara.alreadyFollowButton.getVisibility());
    }

    /** Types the word and taps the search button. */
    static void searchFor(String word, SearchViewParent search) throws Exception {
        search.searchEdittext.setText(word);
        search.searchBtn.performClick();
        // A short run lets the click's queued work start before the caller waits on results.
        AppHost.runFor(100);
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not yet laid out, so the looper runs
     * first.
     */
    static RecyclerView.ViewHolder holder(View list, int position) throws Exception {
        AppHost.runFor(100);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position);
    }

    /**
     * Searches depth first, checking the root before its children, and returns the first view of
     * the type or null. The loop stops at once when the view is not a ViewGroup.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
