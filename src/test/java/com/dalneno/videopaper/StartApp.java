package com.dalneno.videopaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.UriDispatchActivity;
import com.dalneno.videopaper.adapter.HotAdapter;
import com.dalneno.videopaper.fragment.RecommentFragment;
import com.dalneno.videopaper.message.MessageCentreTest;
import com.dalneno.videopaper.message.MessageRecyclerViewAdapter;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.personalcenter.ReportActivity;
import com.dalneno.videopaper.personalcenter.menu.VideoDetailMoreBtnActivity;
import com.dalneno.videopaper.reflect.AppReflect;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.vellano.account.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The README's start command. It starts the replacement server on this machine and points the app
 * at it (system property videopaper.server), then does the host's part of a launch under
 * Robolectric: the Application is created and its onCreate run, the launcher activity is started
 * with the launcher intent, and each activity the app starts is launched in turn, the main looper
 * running through what the app posts. Where the app waits for a person, the tour taps as one
 * would: the one-time guide, the home tabs, the first category, the first topic, then the first
 * video of the recommend feed, which opens the video detail. Each screen is
 * saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        try {
            AppHost.startServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final File dir = new File("target/screens");
    private Application app;
    private int shots;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        System.out.println("Replacement server at " + System.getProperty(HttpRequest2.SERVER_PROPERTY)
                + "; started " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The launcher activity is not in the build yet.");
            return;
        }
        Activity welcome = launch(launch, "welcome");
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
            run(6);
        }
        Activity main = launchNext("main-recommend");
        if (main == null) {
            return;
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_index_viewpager);
        pager.setCurrentItem(1);
        run(3);
        shot(main, "main-latest");
        View latestList = visibleList(pager);
        pager.setCurrentItem(2);
        run(3);
        shot(main, "main-category");
        if (clickFirstItem(visibleList(pager))) {
            launchNext("category-item");
        }
        pager.setCurrentItem(1);
        run(1);
        if (clickFirstItem(latestList)) {
            launchNext("topic-list");
        }
        detailTour((MainActivity) main, pager);
        publishTour(latestList);
        hotCategoriesAndStars(main);
    }

    /**
     * From the more popup: the hot feed (a second page, the first author's page), the category
     * cards (the first card's tags, hottest and newest), a stars-list link, and the hot feed with
     * the network off, then a retry with it back.
     */
    private void hotCategoriesAndStars(Activity main) throws Exception {
        RecyclerView hot = (RecyclerView) AppHost.fromMorePopup((MainActivity) main, R.id.main_popup_hot, "hot")
                .getView().findViewById(R.id.recycler_view);
        run(3);
        shot(main, "hot-feed");
        int page = ((HotAdapter) hot.getAdapter()).getPageIndex();
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        hot.scrollBy(0, 100);
        run(2);
        System.out.println("Hot feed: page " + page + ", then page " + ((HotAdapter) hot.getAdapter()).getPageIndex());
        hot.scrollToPosition(0);
        run(1);
        hot.getChildAt(0).findViewById(R.id.box_user_face).performClick();
        launchNext("hot-author");

        RecyclerView cards = (RecyclerView) AppHost.fromMorePopup((MainActivity) main, R.id.main_popup_category, "category")
                .getView().findViewById(R.id.recycler_view);
        run(3);
        shot(main, "category-cards");
        if (clickFirstItem(cards)) {
            Activity tags = launchNext("category-tags-hottest");
            ((ViewPager) tags.findViewById(R.id.viewpaper_home)).setCurrentItem(1);
            run(2);
            shot(tags, "category-tags-newest");
        }

        // The link goes through MainActivity, which hands it on to the star list.
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "videopaper://{\"act\":\"intent.videopaper.stars.list\",\"name\":\"Sea\",\"resId\":\"12\"}"))).setup();
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        launchNext("stars-list");

        AppHost.networkUp(false);
        Activity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment offlineHot = AppHost.fromMorePopup((MainActivity) offline, R.id.main_popup_hot, "hot");
        run(2);
        shot(offline, "hot-feed-offline");
        AppHost.networkUp(true);
        offlineHot.getView().findViewById(R.id.btn_reload).performClick();
        run(3);
        shot(offline, "hot-feed-retry");
    }

    /**
     * What a signed-out user reaches of publishing: a running topic's release button (its entry
     * heads the latest feed) opens the phone's videos; the picked one is trimmed in the editor, a
     * cover is chosen, and the compose screen shows, located. The host's part: the phone's media
     * store holds a served video, and there is a location fix.
     */
    private void publishTour(View latestList) throws Exception {
        MediaStoreHost.install();
        MediaStoreHost.add(AppHost.phoneVideo("v4.mp4", null));
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");
        Activity topic = null;
        for (int i = 0; topic == null && latestList instanceof RecyclerView && i < 2; i++) {
            ((RecyclerView) latestList).getChildAt(i).performClick();
            run(1);
            Activity opened = launchNext("topic-" + i);
            if (opened != null && opened.findViewById(R.id.activity_topic_release).getVisibility() == View.VISIBLE) {
                topic = opened;
            }
        }
        if (topic == null) {
            System.out.println("No running topic: its release button is what opens the phone's videos.");
            return;
        }
        topic.findViewById(R.id.activity_topic_release).performClick();
        run(2);
        Activity gallery = launchNext("gallery");
        ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        run(1);
        Activity edit = launchNext("edit");
        edit.findViewById(R.id.next).performClick();
        run(4);
        Activity cover = launchNext("cover");
        cover.findViewById(R.id.next).performClick();
        run(2);
        launchNext("compose");
    }

    /**
     * Back on the recommend feed, a tap on its first video opens the video detail through the
     * plug-in host; a tap on play, agreeing to play on mobile data, hands the served video to the
     * player; a swipe up moves to the next video.
     */
    private void detailTour(MainActivity main, ViewPager pager) throws Exception {
        pager.setCurrentItem(0);
        run(1);
        RecommentFragment recommend = AppHost.homePage(main, RecommentFragment.class);
        if (!clickFirstItem(recommend.getView().findViewById(R.id.recycler_view))) {
            return;
        }
        Intent host = shadowOf(app).peekNextStartedActivity();
        System.out.println("Video detail of the feed's ids " + Arrays.toString(host.getLongArrayExtra("VIDEO_IDS"))
                + " from index " + host.getIntExtra("VIDEO_START_INDEX", 0));
        Activity detail = launchNext("video-detail");
        if (detail == null) {
            return;
        }
        detail.findViewById(R.id.iv_videoplayer_btn_play).performClick();
        run(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        run(2);
        System.out.println("The player was handed " + DetailScreen.playerUrl());
        DetailScreen.swipeUp(detail);
        run(2);
        shot(detail, "video-detail-next");
        System.out.println("The player was handed " + DetailScreen.playerUrl());
    }

    /**
     * The second tour, the accounts (data.json's Mara, phone 13800001001): from the launcher to
     * the Me tab, a wrong password (the server's refusal is shown), her sign-in and her page; an
     * author's page from the latest feed, follow, the following list, the follow feed, unfollow;
     * the nickname and signature edited and seen again in the reopened editor; a video reported
     * (as the detail screen asks through AppReflect); her newest video made private from its menu
     * (the menu the detail's more button opens for an own video); signing out in settings.
     */
    @Test
    public void accountsTour() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        // A new process has nobody signed in; a test run before this one in the JVM may have.
        Accounts.signedOut();
        MainActivity main = launchToMain("accounts");
        main.findViewById(R.id.main_tab_person).performClick();
        run(1);
        shot(main, "me-signed-out");
        View me = main.getSupportFragmentManager().findFragmentByTag("tab_person").getView();
        me.findViewById(R.id.activity_person_unlogin_ll).performClick();
        LoginActivity login = (LoginActivity) launchNext("login");
        Accounts.typeAndLogIn(login, Accounts.MARA_PHONE, "not-her-password");
        run(2);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        shot(login, "login-wrong-password");
        Accounts.typeAndLogIn(login, Accounts.MARA_PHONE, Accounts.MARA_PASSWORD);
        run(4);
        shot(main, "me-signed-in");

        main.findViewById(R.id.main_tab_index).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_index_viewpager);
        pager.setCurrentItem(1);
        run(2);
        tapFaceOfAVideoBy(1002, (RecyclerView) visibleList(pager));
        PersonalCenterMainActivity author = (PersonalCenterMainActivity) launchNext("author-page");
        View followButton = author.findViewById(R.id.personal_center_follower_list_subscribe_btn);
        followButton.performClick();
        run(2);
        shot(author, "author-followed");
        main.findViewById(R.id.main_tab_person).performClick();
        me.findViewById(R.id.persoal_center_follow_with_interest).performClick();
        launchNext("following-list");
        main.findViewById(R.id.main_tab_follow).performClick();
        run(3);
        shot(main, "follow-feed");
        followButton.performClick();
        run(2);
        shot(author, "author-unfollowed");

        main.findViewById(R.id.main_tab_person).performClick();
        me.findViewById(R.id.user_icon).performClick();
        Activity editor = launchNext("profile-editor");
        editor.findViewById(R.id.personal_info_nick).performClick();
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.edittxt)).setText("Mara Sea");
        nickname.findViewById(R.id.common_dialog_right_button).performClick();
        run(2);
        ((EditText) editor.findViewById(R.id.personal_info_sign_edittext)).setText("Tides and neon");
        editor.findViewById(R.id.personal_info_sign_savebtn).performClick();
        run(2);
        editor.onBackPressed();
        shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        run(1);
        me.findViewById(R.id.user_icon).performClick();
        launchNext("profile-editor-reopened").finish();
        shot(main, "me-edited");

        AppReflect.startReportActivity(main, 5001L, ReportActivity.TYPE_REPORT_VEDIO);
        Activity report = launchNext("report");
        report.findViewById(R.id.report_reason1).performClick();
        run(2);
        shot(report, "report-sent");

        RecyclerView works = (RecyclerView) me.findViewById(R.id.personal_center_video_thum_recycler_gridview);
        String newest = ((VideoItem) ((EnhanceRecyclerAdapter<?>) works.getAdapter()).getItem(0)).resId;
        Activity menu = launch(new Intent(main, VideoDetailMoreBtnActivity.class)
                .putExtra("videoId", Long.parseLong(newest)).putExtra("statusType", 1), "own-video-menu");
        menu.findViewById(R.id.video_detail_more_btn_set_private).performClick();
        run(2);
        shot(main, "me-video-private");

        me.findViewById(R.id.activity_my_setting).performClick();
        Activity settings = launchNext("settings");
        settings.findViewById(R.id.settings_logout).performClick();
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        run(2);
        shot(main, "me-signed-out-again");
    }

    /**
     * The third tour, messages and search (data.json's Tom, phone 13800001002): Ravi, through the
     * server's actions, upvotes Tom's video 5001, comments on it, mentions Tom under Mara's video
     * 5000 and follows him; Tom signs in from the more popup and sees the red point; the Messages
     * tab shows the counts, the topic banner and the comment, which opens the video with its
     * comments; the followers list, where he follows Ravi back; a message deleted; the notices
     * and a notice's page; the message center and the tabbed one of the popup. Then the search of
     * the popup: the hot words, "waves" (Mara's videos and Mara, whom he follows), a video of the
     * results, a word that matches nothing, and the history.
     */
    @Test
    public void messagesAndSearchTour() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        Accounts.signedOut();
        MessageCentreTest.raviActsOnTom();
        MainActivity main = launchToMain("messages");
        AppHost.fromMorePopup(main, R.id.main_popup_login, "tab_index");
        Accounts.typeAndLogIn((LoginActivity) launchNext("messages-login"), "13800001002", "tom-pass");
        run(4);
        shot(main, "messages-red-point");

        main.findViewById(R.id.main_tab_message).performClick();
        run(3);
        shot(main, "messages-tab");
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab_message").getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view);
        MessageRecyclerViewAdapter messages = (MessageRecyclerViewAdapter) ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        int comment = 0;
        while (comment < messages.getItemCount() - 1 && messages.getMessages().get(comment).type != 2) {
            comment++;
        }
        row(list, comment).performClick();
        launchNext("messages-comment-detail");
        tab.findViewById(R.id.follower_layout).performClick();
        Activity followers = launchNext("messages-followers");
        row((RecyclerView) followers.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.sociality_message_follow_layout).performClick();
        run(2);
        shot(followers, "messages-followed-back");
        followers.finish();
        row(list, comment).performLongClick();
        DetailScreen.pick(main.getString(R.string.delete));
        run(1);
        shot(main, "messages-deleted");
        tab.findViewById(R.id.notice_layout).performClick();
        Activity notices = launchNext("messages-notices");
        row((RecyclerView) notices.findViewById(R.id.recycler_view), 0).findViewById(R.id.system_message_detail).performClick();
        Activity page = launchNext("notice-page");
        System.out.println("The notice's page: " + shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        main.findViewById(R.id.main_tab_index).performClick();
        run(1);
        AppHost.fromMorePopup(main, R.id.main_popup_message_center, "tab_index");
        launchNext("message-center");
        AppHost.fromMorePopup(main, R.id.main_popup_message_tabs, "tab_index");
        launchNext("message-center-tabs");

        AppHost.fromMorePopup(main, R.id.main_popup_search, "tab_index");
        Activity search = launchNext("search");
        ((EditText) search.findViewById(R.id.search_activity_search_edittext)).setText("waves");
        search.findViewById(R.id.search_activity_search_btn).performClick();
        run(3);
        shot(search, "search-waves");
        ((TabLayout) search.findViewById(R.id.search_result_view_tablayout)).getTabAt(1).select();
        run(1);
        search.findViewById(R.id.follow_button).performClick();
        run(2);
        shot(search, "search-users-followed");
        ((TabLayout) search.findViewById(R.id.search_result_view_tablayout)).getTabAt(0).select();
        run(1);
        ViewGroup results = (ViewGroup) search.findViewById(R.id.search_result_view_viewpager);
        row((RecyclerView) results.getChildAt(0).findViewById(R.id.recycler_view), 0).performClick();
        launchNext("search-video-detail");
        search.onBackPressed();
        ((EditText) search.findViewById(R.id.search_activity_search_edittext)).setText("wavess");
        search.findViewById(R.id.search_activity_search_btn).performClick();
        run(3);
        shot(search, "search-nothing-found");
        search.onBackPressed();
        run(1);
        shot(search, "search-history");
    }

    /** From the launcher to the home screen, past the one-time guide; screens named by the prefix. */
    private MainActivity launchToMain(String prefix) throws Exception {
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), prefix + "-welcome");
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
            run(6);
        }
        return (MainActivity) launchNext(prefix + "-main");
    }

    /** The row at that position, the list scrolled to it and laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        AppHost.runFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapFaceOfAVideoBy(long uid, RecyclerView list) {
        EnhanceRecyclerAdapter<?> adapter = (EnhanceRecyclerAdapter<?>) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            Object item = adapter.getItem(position);
            if (item instanceof VideoItem && ((VideoItem) item).pandaUid == uid) {
                list.scrollToPosition(position);
                shadowOf(list.getContext().getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.box_user_face).performClick();
                return;
            }
        }
        System.out.println("No video by " + uid + " in the feed.");
    }

    private Activity launch(Intent intent, String name) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(4);
        if (activity.isFinishing() && shadowOf(app).peekNextStartedActivity() != null) {
            // A screen that hands on to another at once, as the plug-in host screen does.
            return launchNext(name);
        }
        shot(activity, name);
        return activity;
    }

    private Activity launchNext(String name) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            System.out.println("No activity was started after the last screen.");
            return null;
        }
        return launch(next, name);
    }

    private static void run(int seconds) throws InterruptedException {
        AppHost.runFor(seconds * 1000L);
    }

    private static View visibleList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (!child.isShown() || !child.getGlobalVisibleRect(new Rect())) {
                continue;
            }
            if (child instanceof RecyclerView && ((RecyclerView) child).getChildCount() > 0) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = visibleList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickFirstItem(View list) throws InterruptedException {
        if (!(list instanceof RecyclerView) || ((RecyclerView) list).getChildCount() == 0) {
            System.out.println("No list with items to tap.");
            return false;
        }
        ((RecyclerView) list).getChildAt(0).performClick();
        run(1);
        return true;
    }

    void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, (shots++) + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
