/*
 * Tests the message centre against a live replacement server, the one AgainstServer provides. act
 * posts an action body to the server as another user's client would, and signedIn logs a user in
 * through MainActivity's more popup. messagesTab opens the Messages tab and waits for its load.
 * Most tests post their actions before signing in, so the first fetch already counts them. Rows
 * are located by type with rowOf and turned into views with holder, which scrolls and lets layout
 * run first. MainThreadList replaces the adapter's list to catch changes made off the main thread.
 */
package com.dalneno.videopaper.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.MyRewardGoldActivity;
import com.dalneno.videopaper.activity.TopicListActivity;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.dalneno.videopaper.stats.model.MessageItem;
import com.vellano.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The message centre of a signed-in user (data.json's Tom, 1002), whose messages come from what
 * other users do through the server's actions: Ravi (1004) upvotes Tom's video 5001, comments on
 * it, mentions Tom under Mara's video 5000 and follows him. The notices of data.json come to
 * everyone.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends AgainstServer {

    /** The app keeps its settings in a static field: an earlier test's read times are dropped. */
    @Before
    public void noMessageReadYet() {
        // commit() writes synchronously, so the empty settings are in place before the test body
        // runs.
        VideopaperPreferences.getInstance().getPreferences().edit().clear().commit();
    }

    @Test
    public void anotherUsersActionsBecomeMessagesOnTheMessagesTab() throws Exception {
        // The actions are posted before MainActivity starts, so the first count fetch already sees
        // all four.
        raviActsOnTom();
        final MainActivity main = mainWithTomSignedIn();
        // The red point on the main tab shows that the counts have arrived, and it must be hidden
        // again once the Messages tab is opened.
        AppHost.waitUntil("the red point shows", () -> main.findViewById(R.id.main_message_red_point).getVisibility() == View.VISIBLE);

        final MessageCenterFragment messages = messagesTab(main);
        // One upvote, one follow and one mention each give a category count of 1.
        assertEquals("1", messages.tvPraiseTipCount.getText().toString());
        assertEquals("1", messages.tvFollowerTipCount.getText().toString());
        assertEquals("1", messages.tvAtMeTipCount.getText().toString());
        assertEquals("the notice and the reward from Mara", "2", messages.tvNoticeTipCount.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.main_message_red_point).getVisibility());
        // The row is found by type rather than by a fixed position, so the check holds whatever
        // order the rows arrive in.
        MessageItem comment = messages.adapter.getMessages().get(rowOf(2, messages.adapter));
        assertEquals("Ravi", comment.userName);
        assertEquals("commented on your video: Lovely loop", comment.content);

        // holder scrolls first, because a row that is not laid out has no holder and the click
        // would hit null.
        holder(messages.recyclerView, rowOf(2, messages.adapter)).itemView.performClick();
        Intent reply = AppHost.waitForStart(VideopaperPluginActivity.class);
        // The detail screen is opened with only the commented video and is asked to show its
        // comments.
        assertArrayEquals(new long[]{5001}, reply.getLongArrayExtra(VideopaperPluginActivity.INTENT_TAG_IDS));
        assertTrue(reply.getBooleanExtra("VIDEO_SHOW_COMMENT", false));

        messages.followerLayout.performClick();
        final MessageListActivity followers = Accounts.next(MessageListActivity.class);
        final boolean[] synced = new boolean[1]; // the list is redrawn once its follow states are synced (1083)
        // The observer is registered as soon as the list activity exists, so the onChanged that
        // follows the sync is not missed. The wait needs both the single row and that redraw.
        followers.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                synced[0] = true;
            }
        });
        AppHost.waitUntil("Ravi's follow is listed and synced", () -> followers.adapter.getItemCount() == 1 && synced[0]);
        MessageRecyclerViewHolder follow = (MessageRecyclerViewHolder) holder(followers.recyclerView, 0);
        // Before the tap the row offers a plain follow. Afterwards the holder is fetched afresh on
        // each poll, because the row may be rebound with the mutual-follow text.
        assertEquals(main.getString(R.string.personal_center_follow_with_interest), follow.socialityFollowText.getText().toString());
        follow.socialityFollowLayout.performClick();
        final String mutual = main.getString(R.string.personal_center_mutual_follow_with_interest);
        // contentEquals compares the CharSequence from getText without turning it into a String
        // first.
        AppHost.waitUntil("Tom follows Ravi back", () -> mutual.contentEquals(
                ((MessageRecyclerViewHolder) holder(followers.recyclerView, 0)).socialityFollowText.getText()));
    }

    @Test
    public void openingACategoryClearsItsCountAndOnlyItsCount() throws Exception {
        // User 1001 acts on video 5002 and follows 1003, which gives the account signed in below
        // one like and one follower.
        act("1090", "{\"uid\":1001,\"resid\":\"5002\",\"action\":1}");
        act("1063", "{\"uid\":1001,\"touid\":1003,\"action\":1}");
        final MessageCenterFragment messages = messagesTab(signedIn("13800001003", "lin-pass"));
        assertEquals("1", messages.tvPraiseTipCount.getText().toString());

        messages.priaiseLayout.performClick();
        final MessageListActivity likes = Accounts.next(MessageListActivity.class);
        AppHost.waitUntil("Mara's like is listed", () -> likes.adapter.getItemCount() == 1);
        assertEquals("liked your video", likes.adapter.getMessages().get(0).content);
        // The list activity is finished and the centre refreshed through a new listener, with
        // refreshing set first as a pull gesture would set it.
        likes.finish();
        messages.swipeRefreshLayout.setRefreshing(true);
        new MessageRefreshListener(messages).onRefresh();
        // The like count opened above is now hidden, while the follower count, never opened, keeps
        // its 1.
        AppHost.waitUntil("the counts are read again", () -> !messages.loading);

        assertEquals(View.GONE, messages.tvPraiseTipCount.getVisibility());
        assertEquals("1", messages.tvFollowerTipCount.getText().toString());
    }

    @Test
    public void aDeletedMessageStaysDeleted() throws Exception {
        // A comment by 1003 on video 5004 gives the signed-in account a message to delete.
        act("1091", "{\"uid\":1003,\"resid\":\"5004\",\"content\":\"Golden indeed\"}");
        final MessageCenterFragment messages = messagesTab(signedIn(Accounts.MARA_PHONE, Accounts.MARA_PASSWORD));
        int row = rowOf(2, messages.adapter);
        // The id is kept rather than the row, because rows shift once the message is removed.
        final long id = messages.adapter.getMessages().get(row).id;
        holder(messages.recyclerView, row).itemView.performLongClick();
        // DetailScreen.pick chooses the entry whose text is the delete string.
        DetailScreen.pick(messages.getString(R.string.delete));
        AppHost.waitUntil("the comment is gone", () -> !hasId(id, messages.adapter));

        // The reload fetches again from the server, so the message must be gone there too, not
        // only from the adapter.
        new MessageRefreshListener(messages).onRefresh();
        AppHost.waitUntil("the list is loaded again", () -> !messages.loading);
        assertTrue(!hasId(id, messages.adapter));
    }

    @Test
    public void aNoticeOpensItsServedPageAndTheTopicBannerItsTopic() throws Exception {
        final MessageCenterFragment messages = messagesTab(signedIn("13800001004", "ravi-pass"));
        // messagesTab already waited for topicRecommendData, so the banner is filled by the time
        // it is read here.
        assertEquals(View.VISIBLE, messages.topicRecommendLayout.getVisibility());
        assertEquals("Rainy days", messages.tvTopicRecommendTitle.getText().toString());
        assertEquals("Rain on the window: join the topic", messages.tvTopicRecommendContent.getText().toString());
        messages.topicRecommendLayout.performClick();
        assertEquals("102", AppHost.waitForStart(TopicListActivity.class).getStringExtra(TopicListActivity.EXTRA_TAG_ID));

        messages.noticeLayout.performClick();
        final MessageListActivity notices = Accounts.next(MessageListActivity.class);
        AppHost.waitUntil("the notice is listed", () -> notices.adapter.getItemCount() == 1);
        MessageRecyclerViewHolder notice = (MessageRecyclerViewHolder) holder(notices.recyclerView, 0);
        assertEquals(View.VISIBLE, notice.systemMessageDetail.getVisibility());
        notice.systemMessageDetail.performClick();
        MessageWebViewActivity page = Accounts.next(MessageWebViewActivity.class);
        // The expected URL is the server base from the same system property that act uses,
        // followed by /notice/ and the notice id.
        String url = System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/notice/900001";
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.toolbar.getVisibility());
        assertEquals("Your messages have a home", ((TextView) page.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        // The served page is fetched directly to confirm that its body carries a heading matching
        // the toolbar title.
        assertTrue(read(url).contains("<h1>Your messages have a home</h1>"));

        // Closing the banner and then reloading from the server checks that the closed state
        // outlasts a fresh fetch.
        messages.ivTopicRecommendClose.performClick();
        new MessageRefreshListener(messages).onRefresh();
        AppHost.waitUntil("the list is loaded again", () -> !messages.loading);
        assertEquals("a closed recommendation stays closed", View.GONE, messages.topicRecommendLayout.getVisibility());
    }

    @Test
    public void reloadsWithMessagesArrivingInBetweenShowEachAndChangeTheListOnTheMainThreadOnly() throws Exception {
        final MessageCenterFragment messages = messagesTab(signedIn("13800001002", "tom-pass"));
        MainThreadList list = new MainThreadList();
        list.addAll(messages.adapter.messages);
        // From here on, every addAll or clear the adapter makes on its list goes through the
        // thread check.
        messages.adapter.messages = list;
        // Twenty rounds give an off-thread change many chances to show. Each round posts a new
        // comment, so each reload has new content to wait for.
        for (int reload = 0; reload < 20; reload++) {
            act("1091", "{\"uid\":1004,\"resid\":\"5001\",\"content\":\"Reload " + reload + "\"}");
            final String text = "commented on your video: Reload " + reload;
            messages.swipeRefreshLayout.setRefreshing(true);
            new MessageRefreshListener(messages).onRefresh();
            // Waiting for this round's own text ties the wait to this reload and not to an earlier
            // one.
            AppHost.waitUntil("the new comment shows", () -> !messages.loading && hasContent(text, messages.adapter));
            // offMainChange is never cleared, so once any round changes the list off the main
            // thread, that round and every later one fail.
            assertEquals(null, list.offMainChange);
        }
    }

    @Test
    public void aRewardBecomesAMessageThatOpensTheRewardPage() throws Exception {
        final MessageCenterFragment messages = messagesTab(signedIn(Accounts.MARA_PHONE, Accounts.MARA_PASSWORD));
        messages.noticeLayout.performClick();
        final MessageListActivity notices = Accounts.next(MessageListActivity.class);
        AppHost.waitUntil("the notices are listed", () -> notices.adapter.getItemCount() > 0);
        MessageItem reward = notices.adapter.getMessages().get(0);
        assertEquals("Ravi", reward.userName);
        assertEquals("rewarded your video \"Wild colors\" with 300 coins", reward.content);

        // The tap on the reward row must start MyRewardGoldActivity, and nothing more about that
        // intent is checked.
        holder(notices.recyclerView, 0).itemView.performClick();
        AppHost.waitForStart(MyRewardGoldActivity.class);
    }

    /** The adapter's list, which notes a change made off the main thread. */
    static final class MainThreadList extends java.util.ArrayList<MessageItem> {
        /**
         * The field is volatile because it is written on whichever thread changed the list and
         * read on the test thread.
         */
        volatile String offMainChange;

        private void check(String change) {
            // Looper.myLooper returns null on a thread without a looper, which also counts as off
            // the main thread.
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                offMainChange = change + " on " + Thread.currentThread().getName();
            }
        }

        /**
         * Only the two bulk adds and clear are checked. Single add, remove and set pass through
         * unchecked.
         */
        @Override
        public boolean addAll(java.util.Collection<? extends MessageItem> items) {
            check("addAll");
            return super.addAll(items);
        }

        @Override
        public boolean addAll(int index, java.util.Collection<? extends MessageItem> items) {
            check("addAll");
            return super.addAll(index, items);
        }

        @Override
        public void clear() {
            check("clear");
            super.clear();
        }
    }

    /** Ravi (1004) upvotes Tom's video 5001, comments on it, mentions Tom under Mara's video 5000 and follows him. */
    public static void raviActsOnTom() throws Exception {
        act("1090", "{\"uid\":1004,\"resid\":\"5001\",\"action\":1}");
        act("1091", "{\"uid\":1004,\"resid\":\"5001\",\"content\":\"Lovely loop\"}");
        act("1091", "{\"uid\":1004,\"resid\":\"5000\",\"content\":\"@Tom look at this\",\"atuids\":\"1002\"}");
        act("1063", "{\"uid\":1004,\"touid\":1002,\"action\":1}");
    }

    /** Posts an action to the replacement server as another user's app would. */
    public static void act(String action, String body) throws Exception {
        // The server base URL comes from the system property named by
        // HttpRequest2.SERVER_PROPERTY, and the action code forms the path.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/" + action).openConnection();
        // With output enabled and no method set, HttpURLConnection sends the request as a POST
        // with this body.
        post.setDoOutput(true);
        OutputStream out = post.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        // Closing the stream ends the body. Reading the header afterwards makes the request
        // complete and waits for the reply.
        out.close();
        // Any ResultCode header other than "0", a missing one included, fails the test with the
        // action code as its message.
        assertEquals(action, "0", post.getHeaderField("ResultCode"));
    }

    static MainActivity mainWithTomSignedIn() throws Exception {
        return signedIn("13800001002", "tom-pass");
    }

    /** MainActivity with the user of data.json signed in through the "Log in" entry of the more popup. */
    public static MainActivity signedIn(String phone, String password) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.fromMorePopup(main, R.id.main_popup_login, "tab_index");
        final LoginActivity login = Accounts.next(LoginActivity.class);
        Accounts.typeAndLogIn(login, phone, password);
        // The login screen finishing marks the end of the sign-in, after which MainActivity is
        // returned.
        AppHost.waitUntil("the user is signed in", login::isFinishing);
        return main;
    }

    static boolean hasId(long id, MessageRecyclerViewAdapter adapter) {
        for (MessageItem item : adapter.getMessages()) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }

    static boolean hasContent(String content, MessageRecyclerViewAdapter adapter) {
        // content.equals is called on the wanted text, so a message with null content simply does
        // not match.
        for (MessageItem item : adapter.getMessages()) {
            if (content.equals(item.content)) {
                return true;
            }
        }
        return false;
    }

    static String read(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body would throw NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** Taps the Messages tab and waits until its counts and list are loaded. */
    static MessageCenterFragment messagesTab(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_message).performClick();
        // Idling the main looper runs the work posted by the tab click, so the fragment can be
        // found by its tag.
        shadowOf(main.getMainLooper()).idle();
        final MessageCenterFragment messages = (MessageCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab_message");
        // All four conditions must hold together: the fragment is added, no load is in flight, the
        // refresh spinner has stopped, and the banner data is present.
        AppHost.waitUntil("the messages are loaded", () -> messages.isAdded() && !messages.loading
                && !messages.swipeRefreshLayout.isRefreshing() && messages.topicRecommendData != null);
        return messages;
    }

    /** The position of the first message of that type. */
    static int rowOf(int type, MessageRecyclerViewAdapter adapter) {
        for (int i = 0; i < adapter.getMessages().size(); i++) {
            if (adapter.getMessages().get(i).type == type) {
                return i;
            }
        }
        // A missing type fails the test with an AssertionError instead of returning -1.
        throw new AssertionError("no message of type " + type);
    }

    /** The holder of the row at that position, once the list is laid out with it. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // Running the looper for 100 ms lets layout bind the row, because
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        AppHost.runFor(100);
        return list.findViewHolderForAdapterPosition(position);
    }
}
