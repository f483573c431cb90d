/*
 * Drives the comment popup of the video detail against the test server, whose stored comments,
 * reports and upvotes the tests read back through server. Every test signs in as uid 1001 first,
 * then opens the detail with openComments. openComments waits until the popup lists as many
 * comments as the server holds for that video. The VideoDetail helper wraps the activity and its
 * VideoDetailView, finds list rows by adapter position, sends text and waits for the reloaded
 * list, and picks entries from a row's long-press menu. Checks then compare the adapter's items
 * and row views with the server's records.
 */
package com.dalneno.videopaper.activity.view;

import static com.dalneno.videopaper.DetailScreen.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.personalcenter.FollowerListActivity;
import com.dalneno.videopaper.personalcenter.ReportActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * The comments of a video, in the detail's comment popup, against the replacement server:
 * opened with the detail from an author page, listed, added, replied to, with an @mention,
 * reported, deleted and upvoted; signed in as Mara (uid 1001) of data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends DetailTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Signs in before each test, so sent comments are Mara's, and she is the one who reports
        // and upvotes.
        DetailScreen.signIn(1001, "Mara");
    }

    @Test
    public void authorPageOpenShowsTheCommentsNewestFirst() throws Exception {
        VideoDetail view = openComments(5003);

        // data.json: video 5003 has 3 comments, written by the users in turn (seeded by the server).
        assertEquals(Arrays.asList("Tom", "Mara", "Ravi"), names(view));
        // The total label agrees with the three comments listed.
        assertEquals("3", view.detail.commentTotalView.getText().toString());
    }

    @Test
    public void addedCommentAndReplyAreListedAfterAReload() throws Exception {
        VideoDetail view = openComments(5001);
        view.send("Nice one");
        view.listItem(0).performClick(); // reply to the newest: the comment just sent
        assertEquals(app.getString(R.string.video_detail_comment_reply) + "Mara", view.detail.commentInput.getHint().toString());
        // Video 5001 starts with one comment, so the list grows to 2 after the first send and to 3
        // after the reply.
        view.send("Thanks");

        view.detail.commentPopup.dismiss();
        // Closing and reopening the popup reloads from the server, so the checks below see what it
        // stored, not only what was added locally.
        view.detail.showCommentPopup();
        view.waitForList(3);
        assertEquals(Arrays.asList("Mara", "Mara", "Ravi"), names(view));
        // Newest first: the reply, then the first comment, then the older one by Ravi.
        assertEquals("Thanks", view.detail.commentAdapter.getItem(0).content);
        // The reply is addressed to 1001 because it answers Mara's own comment.
        assertEquals(1001L, view.detail.commentAdapter.getItem(0).toPandaUid);
        assertEquals("Nice one", view.detail.commentAdapter.getItem(1).content);
        assertEquals("3", view.detail.commentStatisticsView.getText().toString());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        VideoDetail view = openComments(5002);
        view.detail.commentPopup.getContentView().findViewById(R.id.btn_comment_send).performClick();
        // Gives any request time to reach the server before the count is checked; 5002 keeps its 2
        // comments.
        AppHost.runFor(1000);

        assertEquals(2, server.detail.comments.get(5002L).size());
    }

    @Test
    public void commentOnAVideoWhoseCommentsAreClosedIsRefused() throws Exception {
        VideoDetail view = openComments(5007); // data.json: comment permission 2, no comments yet
        assertEquals(2, view.detail.commentPermission.level); // as the comment list gave it
        view.detail.commentInput.setText("hi");
        view.detail.commentPopup.getContentView().findViewById(R.id.btn_comment_send).performClick();
        AppHost.runFor(1000);

        // Refused before sending, with the code's toast: the text stays in the input.
        assertEquals("hi", view.detail.commentInput.getText().toString());
        // The server's list for 5007 exists and stays empty.
        assertEquals(0, server.detail.comments.get(5007L).size());
    }

    @Test
    public void mentionPickedFromTheFollowerListIsSentAndShown() throws Exception {
        VideoDetail view = openComments(5004);
        view.detail.commentAtButton.performClick();
        // The @ button starts the follower list for a result, with open_type 2.
        Intent pick = shadowOf(view.activity).getNextStartedActivityForResult().intent;
        assertEquals(FollowerListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("open_type", 0));
        // The follower list's pick mode answers with the user tapped: Tom (1002).
        shadowOf(view.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "1002").putExtra("user_name", "Tom"));
        // The input already holds the mention that the result added; "look" is appended and the
        // text sent.
        view.send(view.detail.commentInput.getText() + "look");

        JSONObject sent = last(server.detail.comments.get(5004L));
        // The server gets the mention as the user id, repeated in atuids, while the row shows the
        // name.
        assertEquals("@1002 look", sent.getString("content"));
        assertEquals("1002", sent.getString("atuids"));
        assertEquals("@Tom look", ((TextView) view.listItem(0).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void othersCommentIsReportedAndOwnCommentDeleted() throws Exception {
        VideoDetail view = openComments(5005);
        // Position 0 is the newest comment, written by another user, so its menu offers report.
        long others = view.detail.commentAdapter.getItem(0).commentId;
        view.menu(0, R.string.video_detail_report);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ReportActivity is built from the started intent; tapping the first reason sends the
        // report.
        Activity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        reportScreen.findViewById(com.dalneno.videopaper.R.id.report_reason1).performClick();
        AppHost.waitUntil("the report reaches the server", () -> server.profile.reports.size() == 1);
        // The reported resource is the comment id as a string, with restype 8.
        assertEquals(String.valueOf(others), server.profile.reports.get(0).getString("resid"));
        assertEquals(8, server.profile.reports.get(0).getInt("restype"));

        // Video 5005 holds 5 comments: the send makes 6, and deleting the new top row brings both
        // the list and the server back to 5.
        view.send("Mine");
        view.menu(0, R.string.video_detail_delete);
        view.waitForList(5);
        assertEquals(5, server.detail.comments.get(5005L).size());
        assertTrue(!"Mine".equals(view.detail.commentAdapter.getItem(0).content));
    }

    @Test
    public void commentUpvoteCountsOnTheServerAndShows() throws Exception {
        final VideoDetail view = openComments(5001);
        view.listItem(0).findViewById(R.id.layout_comment_upvote).performClick();
        AppHost.waitUntil("the upvote shows", () -> "1".equals(((TextView) view.listItem(0).findViewById(R.id.tv_comment_upvote)).getText().toString()));

        // The server keeps the upvoting uids per comment id; only Mara's is there.
        assertEquals(Arrays.asList(1001L), new ArrayList<Long>(server.detail.commentUpvotes.get(view.detail.commentAdapter.getItem(0).commentId)));
    }

    /** Opens the detail of the video from an author page, with its comments open and listed. */
    private static VideoDetail openComments(long videoId) throws Exception {
        VideoDetailLauncher.launchVideoDetail(RuntimeEnvironment.getApplication(), videoId, true);
        VideoDetail view = new VideoDetail(DetailScreen.open());
        // The popup may still be null while the detail starts, so that is checked first; the
        // adapter must also have left its initial state.
        AppHost.waitUntil("the comments are open and loaded", () -> view.detail.commentPopup != null
                && view.detail.commentPopup.isShowing() && !view.detail.commentAdapter.isInitial());
        // Then waits for the server's count for that video, so every test starts from a list that
        // matches the server.
        view.waitForList(server.detail.comments.get(videoId).size());
        return view;
    }

    /**
     * Reads nicknames from the adapter, in adapter order (newest first), not from row views.
     */
    private static List<String> names(VideoDetail view) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.detail.commentAdapter.getItemCount(); i++) {
            names.add(view.detail.commentAdapter.getItem(i).nickName);
        }
        return names;
    }

    /**
     * The test takes the last entry as the comment just sent; an empty list throws.
     */
    private static JSONObject last(List<JSONObject> list) {
        return list.get(list.size() - 1);
    }

    /** The detail page on show and its comment popup. */
    private static class VideoDetail {
        final Activity activity;
        final VideoDetailView detail;

        VideoDetail(Activity activity) {
            this.activity = activity;
            this.detail = page(activity);
        }

        /**
         * The list lives in the popup's content view, not in the activity.
         */
        RecyclerView list() {
            return (RecyclerView) detail.commentPopup.getContentView().findViewById(R.id.recycler_view);
        }

        /**
         * Returns null for a position that has no row laid out; the tests only use position 0
         * after waitForList.
         */
        View listItem(int position) {
            return list().getLayoutManager().findViewByPosition(position);
        }

        /**
         * Waits until loading is over, the adapter holds exactly count items and, unless count is
         * 0, the list has laid out a row, so listItem(0) finds a view. An empty list never has
         * children, hence the count == 0 case.
         */
        void waitForList(final int count) throws Exception {
            AppHost.waitUntil(count + " comments are listed",
                    () -> !detail.commentAdapter.isInitial() && !detail.commentAdapter.isLoading()
                            && detail.commentAdapter.getItemCount() == count && (count == 0 || list().getChildCount() > 0));
        }

        /** Types the text and sends it; waits until the list is reloaded with it. */
        void send(String text) throws Exception {
            // Counted before sending; if the send is refused, the list never reaches count + 1 and
            // the wait is not met.
            int count = detail.commentAdapter.getItemCount();
            detail.commentInput.setText(text);
            detail.commentPopup.getContentView().findViewById(R.id.btn_comment_send).performClick();
            waitForList(count + 1);
        }

        /** Long-presses the comment and picks the menu entry. */
        void menu(int position, int entry) throws Exception {
            // DetailScreen.pick chooses the entry by its label text.
            listItem(position).performLongClick();
            DetailScreen.pick(RuntimeEnvironment.getApplication().getString(entry));
        }
    }
}
