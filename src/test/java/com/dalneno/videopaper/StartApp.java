/*
 * Drives the whole app in Robolectric tests, four tours against one replacement server that a
 * static block starts once per class load. Every tour repeats one loop: act on a view, run the
 * main looper and the app's threads for some seconds, let launchNext wait for the intent the app
 * started and build that activity, then let shot draw its decor view into a numbered PNG. row,
 * shownList and the AppHost waits poll for content that loads on other threads, so taps land on
 * laid-out views. The app field and the shot counter belong to each instance; the server and the
 * media and wallpaper hosts are static and outlive a test.
 */
package com.dalneno.videopaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.activity.LocalVideoListActivity;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.MySubscribeActivity;
import com.dalneno.videopaper.activity.NativeListActivity;
import com.dalneno.videopaper.activity.UriDispatchActivity;
import com.dalneno.videopaper.adapter.HotAdapter;
import com.dalneno.videopaper.base.VideopaperApplication;
import com.dalneno.videopaper.adapter.NativeListAdapter;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.fragment.CategoryMainFragment;
import com.dalneno.videopaper.fragment.LatestFragment;
import com.dalneno.videopaper.fragment.RecommentFragment;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.maker.recorder.RecorderTest;
import com.dalneno.videopaper.maker.recorder.RecorderView;
import com.dalneno.videopaper.message.MessageCentreTest;
import com.dalneno.videopaper.message.MessageRecyclerViewAdapter;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.dalneno.videopaper.widget.PopupDialog;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.vellano.account.login.LoginActivity;
import com.vellano.account.pay.PaymentActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import server.ReplacementServer;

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

    /**
     * Static because the class's static block starts it once for all tests. wallpaperTour stops it
     * and starts it again on the same port, and the crash part counts the reports it keeps.
     */
    private static ReplacementServer server;

    static {
        // A failure to start is rethrown unchecked, so the class fails to initialize and no test
        // runs without a server.
        try {
            server = AppHost.startServer();
            // The server offers version 2.0 of the app and a hot patch (README: the replacement server).
            System.setProperty("videopaper.server.offer", "upgrade,patch");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog the first start shows: the server's upgrade offer. */
    private Dialog upgradeOffer;

    /**
     * Resolved against the working directory; each test calls mkdirs before its first shot.
     */
    private final File dir = new File("target/screens");
    private Application app;
    /**
     * Puts the order of screens at the front of each file name. JUnit makes a new instance for
     * each test method, so the count starts again at 0 in every test.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Set at the start of every test, since each test has its own instance and the helpers
        // read this field.
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        System.out.println("Replacement server at " + System.getProperty(HttpRequest2.SERVER_PROPERTY)
                + "; started " + app.getClass().getName());
        // A null intent means the build declares no launcher activity; the test then ends with a
        // message instead of failing.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The launcher activity is not in the build yet.");
            return;
        }
        Activity welcome = launch(launch, "welcome");
        // The guide shows only when visible on this start. A tap dismisses it, and six seconds of
        // running let the welcome screen start the main screen.
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
            run(6);
        }
        // The welcome screen starts the main screen, which opens on the recommend page, hence the
        // shot's name.
        Activity main = launchNext("main-recommend");
        if (main == null) {
            return;
        }
        // Taken right after the main screen's setup, while the latest dialog is still the server's
        // upgrade offer. upgradeAdsSettingsAndCrash reads it at the end, after other screens have
        // shown other dialogs.
        upgradeOffer = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_index_viewpager);
        // Page 1 is the latest feed and page 2 the categories. The false argument skips the smooth
        // scroll, so the page is current before run.
        pager.setCurrentItem(1, false);
        run(3);
        // Kept for later: the topic tap below and publishTour tap rows of this same view after the
        // pager has moved elsewhere.
        View latestList = shownList((MainActivity) main, LatestFragment.class);
        shot(main, "main-latest");
        pager.setCurrentItem(2, false);
        run(3);
        View categoryList = shownList((MainActivity) main, CategoryMainFragment.class);
        shot(main, "main-category");
        if (clickFirstItem(categoryList)) {
            launchNext("category-item");
        }
        // Back to page 1, so latestList is attached and visible again before its first row is
        // tapped.
        pager.setCurrentItem(1);
        run(1);
        if (clickFirstItem(latestList)) {
            launchNext("topic-list");
        }
        // The parts run in this order on the same main activity. detailTour leaves the pager on
        // page 0; publishTour reuses the latest list; the last part builds new MainActivity
        // instances and crashes a thread.
        detailTour((MainActivity) main, pager);
        publishTour(latestList);
        hotCategoriesAndStars(main);
        upgradeAdsSettingsAndCrash();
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
        // Waits until row 0 exists and is laid out, so the first shot shows a loaded feed.
        row(hot, 0);
        shot(main, "hot-feed");
        final HotAdapter hotItems = (HotAdapter) hot.getAdapter();
        // The page index before scrolling. The wait below ends only when the adapter reports
        // another index, which shows that the next page was loaded.
        final int page = hotItems.getPageIndex();
        // A jump to the last item and a further 100-pixel drag scroll past the end of the feed,
        // which is the scroll the wait expects to bring the next page.
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        hot.scrollBy(0, 100);
        AppHost.waitUntil("the hot feed's next page", () -> hotItems.getPageIndex() != page);
        System.out.println("Hot feed: page " + page + ", then page " + hotItems.getPageIndex());
        // Row 0 is looked up again after the second page arrives; its author face opens the
        // author's page.
        row(hot, 0).findViewById(R.id.box_user_face).performClick();
        launchNext("hot-author");

        RecyclerView cards = (RecyclerView) AppHost.fromMorePopup((MainActivity) main, R.id.main_popup_category, "category")
                .getView().findViewById(R.id.recycler_view);
        run(3);
        shot(main, "category-cards");
        if (clickFirstItem(cards)) {
            // The tag screen opens on the hottest tab; page 1 of its pager is the newest one.
            Activity tags = launchNext("category-tags-hottest");
            ((ViewPager) tags.findViewById(R.id.viewpaper_home)).setCurrentItem(1);
            run(2);
            shot(tags, "category-tags-newest");
        }

        // The link goes through MainActivity, which hands it on to the star list.
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "videopaper://{\"act\":\"intent.videopaper.stars.list\",\"name\":\"Sea\",\"resId\":\"12\"}"))).setup();
        // The dispatcher has started MainActivity with the link. Building it with that exact
        // intent lets it start the star list, which launchNext then picks up;
        // getNextStartedActivity removes the consumed intent from the queue.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        launchNext("stars-list");

        // With the network reported down, a fresh MainActivity loads the hot feed in its offline
        // state. The network comes back before the reload tap, so the retry can load.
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
        // Empties the shared media store and adds one served file, so the phone's videos list only
        // that video.
        MediaStoreHost.install();
        MediaStoreHost.add(AppHost.phoneVideo("v4.mp4", null));
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");
        Activity topic = null;
        // At most the first two laid-out children of the latest list are tried, and only if it is
        // a RecyclerView. The loop stops at the first topic whose release button is visible.
        // getChildAt counts laid-out views, not adapter positions.
        for (int i = 0; topic == null && latestList instanceof RecyclerView && i < 2; i++) {
            ((RecyclerView) latestList).getChildAt(i).performClick();
            run(1);
            // The release button shows once the topic's dates are checked (a task of the app's).
            Activity opened = launchNext("topic-" + i, a -> tasksDone());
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
        // The gallery counts as loaded once it shows more than one child, so that row 1 can be
        // tapped.
        Activity gallery = launchNext("gallery", a -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() > 1);
        row((RecyclerView) gallery.findViewById(R.id.recycler_view), 1).performClick();
        run(1);
        Activity edit = launchNext("edit");
        // Each Next tap is followed by run, so the screen's work can finish and the next activity
        // is started before launchNext looks for it.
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
        // Page 0 of the home pager is the recommend feed.
        pager.setCurrentItem(0);
        run(1);
        RecommentFragment recommend = AppHost.homePage(main, RecommentFragment.class);
        // If the feed shows no RecyclerView, clickFirstItem prints a message and returns false,
        // and the detail part ends here.
        if (!clickFirstItem(recommend.getView().findViewById(R.id.recycler_view))) {
            return;
        }
        // peek leaves the intent in the queue, so launchNext below still launches it; its ids and
        // start index are only printed.
        Intent host = shadowOf(app).peekNextStartedActivity();
        System.out.println("Video detail of the feed's ids " + Arrays.toString(host.getLongArrayExtra("VIDEO_IDS"))
                + " from index " + host.getIntExtra("VIDEO_START_INDEX", 0));
        Activity detail = launchNext("video-detail");
        if (detail == null) {
            return;
        }
        detail.findViewById(R.id.iv_videoplayer_btn_play).performClick();
        run(1);
        // The latest dialog after the play tap is treated as the mobile-data prompt; its submit
        // button agrees to play.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        run(2);
        // Printed again after the swipe, so the output shows which URL the player holds for each
        // of the two videos.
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
     * from the detail's share menu; her newest video made private from its menu
     * (the menu the detail's more button opens for an own video); signing out in settings.
     */
    @Test
    public void accountsTour() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        // A new process has nobody signed in; a test run before this one in the JVM may have.
        Accounts.signedOut();
        // Same path as start: the launcher screen, the guide dismissed if shown, then the main
        // screen.
        MainActivity main = launchToMain("accounts");
        main.findViewById(R.id.main_tab_person).performClick();
        run(1);
        shot(main, "me-signed-out");
        // The Me tab's view is kept, so later steps reach its buttons through it while other tabs
        // are showing.
        View me = main.getSupportFragmentManager().findFragmentByTag("tab_person").getView();
        me.findViewById(R.id.activity_person_unlogin_ll).performClick();
        LoginActivity login = (LoginActivity) launchNext("login");
        // The toast count before the attempt. toastAfter then waits for a new toast, not one shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        Accounts.typeAndLogIn(login, Accounts.MARA_PHONE, "not-her-password");
        toastAfter(toasts);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        shot(login, "login-wrong-password");
        Accounts.typeAndLogIn(login, Accounts.MARA_PHONE, Accounts.MARA_PASSWORD);
        signedIn(login);
        shot(main, "me-signed-in");

        main.findViewById(R.id.main_tab_index).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_index_viewpager);
        pager.setCurrentItem(1, false);
        run(2);
        // Finds the first item in the latest feed with pandaUid 1002 and taps its author face;
        // with no match it only prints.
        tapFaceOfAVideoBy(1002, (RecyclerView) shownList(main, LatestFragment.class));
        // The author page counts as loaded once its follow button exists and is shown, since that
        // button is tapped next.
        PersonalCenterMainActivity author = (PersonalCenterMainActivity) launchNext("author-page",
                a -> a.findViewById(R.id.personal_center_follower_list_subscribe_btn) != null
                        && a.findViewById(R.id.personal_center_follower_list_subscribe_btn).isShown());
        TextView followButton = (TextView) author.findViewById(R.id.personal_center_follower_list_subscribe_btn);
        followButton.performClick();
        // The text changing to the already-following string marks the follow as answered by the
        // server.
        says(followButton, R.string.personal_center_already_follow_with_interest);
        shot(author, "author-followed");
        main.findViewById(R.id.main_tab_person).performClick();
        me.findViewById(R.id.persoal_center_follow_with_interest).performClick();
        // The following list counts as loaded once its ListView holds an entry.
        launchNext("following-list", a -> ((ListView) a.findViewById(R.id.follower_list)).getCount() > 0);
        main.findViewById(R.id.main_tab_follow).performClick();
        run(3);
        row((RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab_follow").getView()
                .findViewById(R.id.recycler_view), 0);
        shot(main, "follow-feed");
        // The author page is still alive; a second tap on the same button unfollows, and the text
        // returns to the follow string.
        followButton.performClick();
        says(followButton, R.string.video_detail_follow);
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
        // The editor is closed with back. Its result is then handed to the main activity through
        // the shadow, since these activities were built one by one and nothing passes the result
        // on otherwise.
        editor.onBackPressed();
        shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        run(1);
        me.findViewById(R.id.user_icon).performClick();
        // Reopened only to show the saved nickname and signature, then finished at once.
        launchNext("profile-editor-reopened").finish();
        shot(main, "me-edited");

        // Opens the detail for video 5001 directly, at index 0 of a one-element id list.
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5001}, 0);
        DetailScreen.page(launchNext("report-detail")).findViewById(R.id.iv_share_rl).performClick();
        // Taps the share menu entry whose label is the report string.
        DetailScreen.pick(app.getString(R.string.video_detail_report));
        Activity report = launchNext("report");
        report.findViewById(R.id.report_reason1).performClick();
        run(2);
        shot(report, "report-sent");

        // The Me tab's works grid; row 0 is taken as the newest video.
        RecyclerView works = (RecyclerView) me.findViewById(R.id.personal_center_video_thum_recycler_gridview);
        row(works, 0).performClick();
        run(1);
        Activity ownVideo = launchNext("own-video-detail");
        DetailScreen.page(ownVideo).findViewById(R.id.iv_more).performClick();
        Activity menu = launchNext("own-video-menu");
        menu.findViewById(R.id.video_detail_more_btn_set_private).performClick();
        run(2);
        shot(main, "me-video-private");

        me.findViewById(R.id.activity_my_setting).performClick();
        Activity settings = launchNext("settings");
        settings.findViewById(R.id.settings_logout).performClick();
        // The settings screen's own result code is passed on, so the Me tab handles the sign-out
        // as on a real return.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        run(2);
        shot(main, "me-signed-out-again");
    }

    /**
     * The third tour, making and money (data.json's Mara signed in): the main publish button opens
     * the recorder (the host gives a back camera, its preview surface and the file it writes), a
     * held record button records a clip, Next joins it, the preview and the cover follow; the
     * compose screen takes a description and a topic and uploads; the home screen opened again
     * lists the video first in the latest feed and in her works. The reward page (opened from her
     * reward message among the Messages tab's notices) shows her balance and records; a withdrawal
     * without a QQ number is refused as the code checks; a recharge of an order ends unpaid.
     */
    @Test
    public void publishAndRewardsTour() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        // Signed out first, since an earlier test in this JVM may have left someone signed in.
        Accounts.signedOut();
        MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class), "publish-main");
        Accounts.meTab(main).getView().findViewById(R.id.activity_person_unlogin_ll).performClick();
        LoginActivity login = (LoginActivity) launchNext("publish-login");
        Accounts.typeAndLogIn(login, Accounts.MARA_PHONE, Accounts.MARA_PASSWORD);
        signedIn(login);
        // The back camera comes from RecorderTest. The permissions are granted up front, so no
        // request dialog comes between the taps.
        RecorderTest.backCamera();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");

        main.findViewById(R.id.main_tab_publish).performClick();
        run(2);
        RecorderActivity recorder = (RecorderActivity) launchNext("recorder");
        RecorderView view = RecorderTest.preview(recorder);
        // Holds the record button with the served file as the recording and 2000 as its length,
        // then the shot shows the recorded state.
        RecorderTest.hold(view, "v6.mp4", 2000);
        shot(recorder, "recorder-recorded");
        // The recorder's Next button lives in the video maker module's resources, hence its own R
        // class.
        view.findViewById(com.dalneno.videomaker.R.id.next).performClick();
        run(3);
        launchNext("preview").findViewById(com.dalneno.videomaker.R.id.next).performClick();
        Activity cover = launchNext("cover");
        cover.findViewById(com.dalneno.videomaker.R.id.next).performClick();
        run(2);
        Activity compose = launchNext("publish-compose");
        compose.findViewById(R.id.box_input).performClick();
        Activity intro = launchNext("publish-description");
        ((TextView) intro.findViewById(R.id.tv_input_desc)).setText("Harbour at dusk");
        // The confirm menu item sets the description screen's result. That result is then handed
        // to the compose screen through the shadow, keyed by the description screen's intent.
        shadowOf(intro).clickMenuItem(R.id.action_confirm);
        // The topic screen below works the same way: pick a row, confirm from the menu, and hand
        // its result to compose.
        shadowOf(compose).receiveResult(intro.getIntent(), Activity.RESULT_OK, shadowOf(intro).getResultIntent());
        compose.findViewById(R.id.btn_option_tag).performClick();
        Activity topics = launchNext("publish-topics", a -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() > 0);
        row((RecyclerView) topics.findViewById(R.id.recycler_view), 0).performClick();
        shadowOf(topics).clickMenuItem(R.id.action_choice);
        shadowOf(compose).receiveResult(topics.getIntent(), Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        run(1);
        // The host's part: the return transition, which Robolectric does not run, shows the shared box again.
        compose.findViewById(R.id.box_input).setVisibility(View.VISIBLE);
        // Counted before the upload tap, so the wait below needs a toast newer than any earlier
        // one.
        int toasts = ShadowToast.shownToastCount();
        compose.findViewById(R.id.btn_upload).performClick();
        toastAfter(toasts);
        // The toast has its own layout, so its text is read from the message view inside it.
        System.out.println("Upload: " + ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message_hi_toast)).getText());
        shot(compose, "publish-uploaded");

        MainActivity home = (MainActivity) launch(new Intent(app, MainActivity.class), "publish-home");
        ViewPager pager = (ViewPager) home.findViewById(R.id.main_index_viewpager);
        pager.setCurrentItem(1, false);
        run(3);
        RecyclerView latest = (RecyclerView) shownList(home, LatestFragment.class);
        // Position 2 is read as the newest video, the first item after the feed's leading entries.
        row(latest, 2);
        shot(home, "publish-latest-feed");
        VideoItem newest = (VideoItem) ((EnhanceRecyclerAdapter<?>) latest.getAdapter()).getItem(2);
        System.out.println("The latest feed after its topics: " + newest.title + " by " + newest.userName
                + ", \"" + newest.description + "\"");
        Accounts.meTab(home);
        run(3);
        shot(home, "publish-me-works");

        home.findViewById(R.id.main_tab_message).performClick();
        run(3);
        // The notices entry opens the reward messages; their first row leads to the reward page.
        home.getSupportFragmentManager().findFragmentByTag("tab_message").getView().findViewById(R.id.notice_layout).performClick();
        Activity rewardMessages = launchNext("reward-message");
        row((RecyclerView) rewardMessages.findViewById(R.id.recycler_view), 0).performClick();
        Activity rewards = launchNext("reward-page");
        rewards.findViewById(R.id.activity_my_reward_more).performClick();
        launchNext("reward-records");
        rewards.findViewById(R.id.activity_my_reward_put_forward).performClick();
        Activity withdraw = launchNext("withdraw");
        ((EditText) withdraw.findViewById(R.id.activity_my_reward_money)).setText("10");
        // An amount is typed but no account number, so the press is expected to be refused with a
        // toast, whose text is printed.
        toasts = ShadowToast.shownToastCount();
        withdraw.findViewById(R.id.activity_my_reward_put_forward).performClick();
        toastAfter(toasts);
        System.out.println("Withdraw: " + ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message_hi_toast)).getText());
        shot(withdraw, "withdraw-refused");
        // After the refusal the app starts the profile screen, which launchNext waits for.
        launchNext("withdraw-profile");

        // The recharge screen as a caller opens it with its order (the app's own code makes none).
        Activity recharge = launch(new Intent(app, PaymentActionActivity.class)
                .putExtra("pay_order_id", "tour-1").putExtra("pay_order_sign", "tour-sign"), "recharge");
        // The order id and sign in the extras are fixed test strings; the submit button then
        // starts the payment center.
        recharge.findViewById(com.dian91.account.R.id.submit_payment).performClick();
        Activity center = launchNext("recharge-center");
        GridView methods = (GridView) center.findViewById(com.dian91.account.R.id.account_info_gridview);
        // getView(1, ...) builds the adapter's second method view and clicks it directly, without
        // it being laid out in the grid.
        methods.getAdapter().getView(1, null, methods).performClick();
        run(3);
        // The pay step counts as loaded once it has set a result intent. Its result code and
        // intent are then handed to the payment center by hand.
        Activity pay = launchNext("recharge-pay-step", a -> shadowOf(a).getResultIntent() != null);
        System.out.println("Pay step answers pay_result=" + shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
        shadowOf(center).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        run(1);
        // An empty start queue is reported as the success screen not shown.
        System.out.println("Unpaid: the payment center " + (center.isFinishing() ? "closed" : "stayed")
                + ", the success screen " + (shadowOf(app).peekNextStartedActivity() == null ? "not shown" : "shown"));
    }

    /**
     * The third tour, the wallpaper (the host gives a live wallpaper picker, a video decoder and a
     * media store holding one served video): two videos of the recommend feed downloaded on the
     * detail screen; the next one's download while the server can't be reached (the harmless
     * mistake) shows the failed state. In settings, My videos lists both with their covers and
     * titles: one is set as the live wallpaper (the engine plays its file), the other switched on
     * with sound, then deleted; the phone's videos list the media store's video, which is applied.
     * A static wallpaper link sets an image. My subscriptions shows its header, sorts at random,
     * deletes a video with its own button and turns loop play on.
     */
    @Test
    public void wallpaperTour() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dir.mkdirs();
        // Both hosts are installed before the main screen, so the app finds a wallpaper picker and
        // a media store holding v2.mp4.
        WallpaperHost.install();
        MediaStoreHost.install();
        String phoneVideo = AppHost.phoneVideo("v2.mp4", null);
        MediaStoreHost.add(phoneVideo);
        MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class), "wallpaper-main");
        clickFirstItem(AppHost.homePage(main, RecommentFragment.class).getView().findViewById(R.id.recycler_view));
        Activity detail = launchNext("wallpaper-detail");
        // Each pass downloads the video on show and swipes to the next. Two different videos get
        // downloaded, and the detail ends on a third.
        for (int i = 0; i < 2; i++) {
            DetailScreen.download(detail);
            shot(detail, "detail-downloaded");
            DetailScreen.swipeUp(detail);
        }
        // The shared server is stopped so the third download fails. It is then started again on
        // the port of the server property's URL, so the app's address stays valid for the rest of
        // the run.
        server.stop();
        TextView failing = DetailScreen.startDownload(detail);
        says(failing, R.string.publish_download_state_failed);
        System.out.println("With the server away the download button says: " + failing.getText());
        shot(detail, "detail-download-failed");
        server.start(Uri.parse(System.getProperty(HttpRequest2.SERVER_PROPERTY)).getPort());
        detail.finish();

        main.findViewById(R.id.main_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.main_popup_settings).performClick();
        Activity settings = launchNext("wallpaper-settings");
        settings.findViewById(R.id.settings_my_video_layout).performClick();
        // My videos counts as loaded with more than two children. Rows 1 and 2 are the downloads;
        // row 0 is the entry that opens the phone's videos below.
        NativeListActivity mine = (NativeListActivity) launchNext("my-videos",
                a -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() > 2);
        RecyclerView grid = (RecyclerView) mine.findViewById(R.id.recycler_view);
        for (int i = 1; i <= 2; i++) {
            row(grid, i).performClick();
            Activity video = launchNext("my-video-" + i);
            if (i == 2) {
                // Only the second video gets sound switched on before it is applied, and only it
                // is deleted afterwards.
                shadowOf(video).clickMenuItem(R.id.action_sound);
            }
            video.findViewById(R.id.btn_apply).performClick();
            // Apply may start the live wallpaper picker; when it does, WallpaperHost.confirm
            // chooses the wallpaper. getNextStartedActivity also takes the intent off the queue,
            // so it is not mistaken for the next screen.
            Intent picker = shadowOf(app).getNextStartedActivity();
            if (picker != null) {
                WallpaperHost.confirm(picker);
            }
            run(1);
            // The file path is built again from the item's vid and identifier; that is the path
            // the engine is expected to play.
            VideoItem item = (VideoItem) ((NativeListAdapter) grid.getAdapter()).getItem(i);
            plays(VideoMediaHelper.getVideoPath(item.vid, item.identifier));
            System.out.println("The wallpaper's engine plays " + item.title + ": "
                    + WallpaperHost.plays(VideoMediaHelper.getVideoPath(item.vid, item.identifier)));
            if (i == 2) {
                shadowOf(video).clickMenuItem(R.id.action_del);
                ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_button).performClick();
                run(2);
            }
        }
        shot(mine, "my-videos-after-delete");
        row(grid, 0).performClick();
        // The phone's videos load on a worker thread, each thumbnail made with ffmpeg.
        LocalVideoListActivity phone = (LocalVideoListActivity) launchNext("phone-videos",
                a -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() > 0);
        row((RecyclerView) phone.findViewById(R.id.recycler_view), 0).performClick();
        // This video comes from the media store, so the wait below is for that file's own path,
        // not a download path.
        launchNext("phone-video").findViewById(R.id.btn_apply).performClick();
        run(1);
        plays(phoneVideo);
        System.out.println("The wallpaper's engine plays the phone's video: " + WallpaperHost.plays(phoneVideo));

        // The image path is URL-encoded into the link's JSON, so its slashes and any spaces
        // survive inside the URI.
        String image = new File("stubs/server/media/c3.png").getAbsolutePath();
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "videopaper://{\"act\":\"intent.apply.static.wallpaper\",\"thumbUri\":\""
                + URLEncoder.encode(image, "utf-8") + "\"}"))).setup();
        // The static wallpaper is set asynchronously; the shadow's bitmap field turns non-null
        // once it is set.
        AppHost.waitUntil("the static wallpaper is set", () -> WallpaperManagerShadow.bitmap != null);
        System.out.println("The static wallpaper is " + WallpaperManagerShadow.bitmap.getWidth() + "x"
                + WallpaperManagerShadow.bitmap.getHeight() + " (" + image + ")");
        shadowOf(app).getNextStartedActivity(); // the live wallpaper picker it offers

        settings.findViewById(R.id.settings_my_subscribe_layout).performClick();
        MySubscribeActivity subscriptions = (MySubscribeActivity) launchNext("my-subscriptions",
                a -> ((RecyclerView) a.findViewById(R.id.rcv_my_subscribe)).getChildCount() > 1);
        shadowOf(subscriptions).clickMenuItem(R.id.action_more);
        // Picks the play order entry of the more menu; the popup it opens offers random order.
        DetailScreen.pick(subscriptions.getString(R.string.menu_play_order));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_random).performClick();
        RecyclerView rows = (RecyclerView) subscriptions.findViewById(R.id.rcv_my_subscribe);
        // Row 1's own delete button removes that subscription. The toggle on the first child left
        // then switches loop play on.
        row(rows, 1).findViewById(R.id.iv_subscribe_video_delete).performClick();
        run(2);
        ((CompoundButton) rows.getChildAt(0).findViewById(R.id.ll_my_down_toggle)).setChecked(true);
        run(1);
        shot(subscriptions, "my-subscriptions-loop-play");
        System.out.println("Play mode " + VideopaperPreferences.getInstance().getPlayMode() + ", loop play "
                + VideopaperPreferences.getInstance().isSubscribePlayEnabled() + ", subscriptions left "
                + SubscribeDatabase.getInstance().getAll().size());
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
        // The server's actions happen before the app starts, so the red point and messages are
        // waiting when the user signs in.
        MessageCentreTest.raviActsOnTom();
        MainActivity main = launchToMain("messages");
        // The popup's login entry starts the login screen that launchNext picks up.
        AppHost.fromMorePopup(main, R.id.main_popup_login, "tab_index");
        LoginActivity login = (LoginActivity) launchNext("messages-login");
        Accounts.typeAndLogIn(login, "13800001002", "tom-pass");
        signedIn(login);
        final View redPoint = main.findViewById(R.id.main_message_red_point);
        // The app shows the red point on its own schedule after sign-in, hence the poll.
        AppHost.waitUntil("the red point shows", () -> redPoint.getVisibility() == View.VISIBLE);
        shot(main, "messages-red-point");

        main.findViewById(R.id.main_tab_message).performClick();
        run(3);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab_message").getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // The list's adapter wraps another one; the inner adapter holds the messages and their
        // types.
        final MessageRecyclerViewAdapter messages = (MessageRecyclerViewAdapter) ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        AppHost.waitUntil("the comment is listed", () -> {
            for (int i = 0; i < messages.getItemCount(); i++) {
                if (messages.getMessages().get(i).type == 2) {
                    return true;
                }
            }
            return false;
        });
        shot(main, "messages-tab");
        int comment = 0;
        // Finds the first message of type 2, the kind the wait above looked for. The bound stops
        // at the last position, so with no such message the index lands on the last row.
        while (comment < messages.getItemCount() - 1 && messages.getMessages().get(comment).type != 2) {
            comment++;
        }
        row(list, comment).performClick();
        launchNext("messages-comment-detail");
        tab.findViewById(R.id.follower_layout).performClick();
        Activity followers = launchNext("messages-followers", a -> a.findViewById(R.id.sociality_message_follow_layout) != null);
        row((RecyclerView) followers.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.sociality_message_follow_layout).performClick();
        run(2);
        shot(followers, "messages-followed-back");
        followers.finish();
        // A long press on the same row offers a menu; pick taps its delete entry.
        row(list, comment).performLongClick();
        DetailScreen.pick(main.getString(R.string.delete));
        run(1);
        shot(main, "messages-deleted");
        tab.findViewById(R.id.notice_layout).performClick();
        Activity notices = launchNext("messages-notices", a -> a.findViewById(R.id.system_message_detail) != null);
        // Row 0 is Tom's reward message (data.json's reward from Mara), sent after the notice.
        row((RecyclerView) notices.findViewById(R.id.recycler_view), 1).findViewById(R.id.system_message_detail).performClick();
        Activity page = launchNext("notice-page");
        // The notice's page is a WebView; its shadow reports the URL it last loaded.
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
        // The follow button appears once the users' results have loaded, so both result tabs exist
        // in the pager.
        AppHost.waitUntil("the users found are shown", () -> search.findViewById(R.id.follow_button) != null);
        ViewGroup results = (ViewGroup) search.findViewById(R.id.search_result_view_viewpager);
        // Tab 0 holds the video results; row 0 is waited for before the shot.
        row((RecyclerView) results.getChildAt(0).findViewById(R.id.recycler_view), 0);
        shot(search, "search-waves");
        ((TabLayout) search.findViewById(R.id.search_result_view_tablayout)).getTabAt(1).select();
        run(1);
        // After tab 1 is selected, the first follow button found is tapped to follow the user
        // shown.
        search.findViewById(R.id.follow_button).performClick();
        run(2);
        shot(search, "search-users-followed");
        ((TabLayout) search.findViewById(R.id.search_result_view_tablayout)).getTabAt(0).select();
        run(1);
        row((RecyclerView) results.getChildAt(0).findViewById(R.id.recycler_view), 0).performClick();
        launchNext("search-video-detail");
        search.onBackPressed();
        ((EditText) search.findViewById(R.id.search_activity_search_edittext)).setText("wavess");
        // The search is repeated with a word that matches nothing, to show the empty results.
        search.findViewById(R.id.search_activity_search_btn).performClick();
        run(3);
        shot(search, "search-nothing-found");
        search.onBackPressed();
        run(1);
        shot(search, "search-history");
    }

    /** From the launcher to the home screen, past the one-time guide; screens named by the prefix. */
    private MainActivity launchToMain(String prefix) throws Exception {
        // The launcher intent from the package manager, as in start; every screen name gets the
        // prefix.
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), prefix + "-welcome");
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
            run(6);
        }
        return (MainActivity) launchNext(prefix + "-main");
    }

    /** The row at that position once the list holds it (lists load on the app's threads), scrolled to it and laid out. */
    private static View row(final RecyclerView list, final int position) throws Exception {
        // A LuRecyclerViewAdapter's own count includes its headers and footers, so the wrapped
        // adapter's count is compared instead. Position 2 waits for at least three items.
        AppHost.waitUntil("a list holds row " + position, () -> {
            RecyclerView.Adapter<?> items = list.getAdapter() instanceof LuRecyclerViewAdapter
                    ? ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter() : list.getAdapter();
            return items != null && items.getItemCount() > position;
        });
        // Scrolling makes the holder exist; the second wait covers the layout pass that binds it.
        list.scrollToPosition(position);
        AppHost.waitUntil("row " + position + " is laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list on show in the home index's page of that type once it has rows. */
    private static View shownList(MainActivity main, Class<? extends Fragment> page) throws Exception {
        // Searches the page fragment's view tree for a visible RecyclerView with rows; once the
        // wait succeeds, the same search runs again to return it.
        final ViewGroup root = (ViewGroup) AppHost.homePage(main, page).getView();
        AppHost.waitUntil("a list shows in the " + page.getSimpleName(), () -> visibleList(root) != null);
        return visibleList(root);
    }

    /** Waits for a toast after the given number of them. */
    private static void toastAfter(final int shown) throws Exception {
        AppHost.waitUntil("a toast shows", () -> ShadowToast.shownToastCount() > shown);
    }

    /** Waits until the login screen is done with the sign-in (it closes on success). */
    private static void signedIn(final LoginActivity login) throws Exception {
        // The login screen finishing is taken as a successful sign-in; a failed attempt keeps it
        // open.
        AppHost.waitUntil("the user is signed in", login::isFinishing);
    }

    /** Waits until the view says the string. */
    private static void says(final TextView view, int string) throws Exception {
        final String text = view.getContext().getString(string);
        // contentEquals compares the expected string with the view's CharSequence, styled or not.
        AppHost.waitUntil("the view says " + text, () -> text.contentEquals(view.getText()));
    }

    /** Waits until the wallpaper's engine plays the file. */
    private static void plays(final String path) throws Exception {
        AppHost.waitUntil("the wallpaper's engine plays " + path, () -> WallpaperHost.plays(path));
    }

    /** Whether the app's background tasks (TaskExecutor) have all ended. */
    private static boolean tasksDone() {
        try {
            // Reads TaskExecutor's private static executor. getActiveCount counts threads running
            // a task, so a task still queued and not yet started is not counted.
            Field pool = TaskExecutor.class.getDeclaredField("executor");
            pool.setAccessible(true);
            return ((ThreadPoolExecutor) pool.get(null)).getActiveCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the adapter for the first VideoItem with that pandaUid, scrolls to it and idles the
     * main looper so its holder is laid out, then taps its author face. It does not wait for the
     * feed to load first.
     */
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

    /**
     * The upgrade offered at the first start: OK downloads the APK for the installer; the hot
     * patch fetched at that start goes to Atlas at the next. A second start asks nothing; its
     * recommend feed's video ad plays, its detail opens the landing page. Settings: the sound
     * switch, the help page. A crash: its log in the viewer, sent with "Tell us".
     */
    private void upgradeAdsSettingsAndCrash() throws Exception {
        AppHost.newProcess(DownloadManager.class); // tests run before in this JVM leave theirs
        Dialog offer = upgradeOffer;
        // Only an offer shown as a PopupDialog is handled; any other dialog, or none, skips the
        // download and installer step.
        if (offer instanceof PopupDialog) {
            System.out.println("Upgrade offer -> " + shot(offer.getWindow().getDecorView(), "upgrade-offer"));
            ((AlertDialog) offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final Intent[] installer = new Intent[1];
            // Each poll takes one started intent off the queue and keeps it only if its type is an
            // APK, so other starts in between are dropped. The one-element array holds the result
            // because the lambda cannot assign a local.
            AppHost.waitUntil("the APK is downloaded and the installer opened", () -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                    installer[0] = next;
                }
                return installer[0] != null;
            });
            System.out.println("Upgrade: the installer is opened on " + installer[0].getData());
        }
        ((VideopaperApplication) app).initDeviceInfo(app);
        // initDeviceInfo runs again as the next start would. The wait then watches that log tag
        // until the patch is handed on.
        AppHost.waitUntil("the hot patch is handed on", () -> !ShadowLog.getLogsForTag("AtlasUpdater").isEmpty());
        for (ShadowLog.LogItem said : ShadowLog.getLogsForTag("AtlasUpdater")) {
            System.out.println("Hot patch at the next start: " + said.msg);
        }

        // The latest dialog before the second start; a different one afterwards is printed as a
        // new upgrade offer.
        Dialog before = ShadowDialog.getLatestDialog();
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(4);
        System.out.println("Second start within 18 hours, a new upgrade offer: " + (ShadowDialog.getLatestDialog() != before));
        ((ViewPager) again.findViewById(R.id.main_index_viewpager)).setCurrentItem(0);
        run(1);
        final RecyclerView recommend = (RecyclerView) AppHost.homePage((MainActivity) again, RecommentFragment.class)
                .getView().findViewById(R.id.recycler_view);
        // The server's ads come with the feed; the first one follows the second video.
        AppHost.waitUntil("the feed shows its ad", () -> recommend.getChildCount() > 2
                && ((VideoItem) ((EnhanceRecyclerAdapter<?>) recommend.getAdapter()).getItem(2)).type == 10);
        shot(again, "recommend-with-ads");
        // Once the wait has passed, the ad sits at child 2. Its tap opens the ad screen, and a tap
        // on its detail view opens the landing page.
        if (recommend.getChildCount() > 2) {
            recommend.getChildAt(2).performClick();
            Activity ad = launchNext("video-ad");
            AppHost.tap(ad.findViewById(R.id.view_video_ad_detail));
            launchNext("ad-landing-page");
        }

        again.findViewById(R.id.main_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.main_popup_settings).performClick();
        Activity settings = launchNext("settings");
        AppHost.tap(settings.findViewById(R.id.settings_sound_layout));
        System.out.println("Sound on, as the players read it: " + SettingsManager.getInstance(app).isSoundOn());
        settings.findViewById(R.id.settings_about_layout).performClick();
        launchNext("help-page");

        // Set before the crash, so the app finds external storage mounted when it handles the
        // crash.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An exception not caught on a new thread goes to the thread's uncaught exception handler.
        // join makes sure that handler has finished before the log list is opened.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("a crash of the start tour");
            }
        });
        crashing.start();
        crashing.join();
        run(2);
        // A long press on the update entry opens the crash log list.
        settings.findViewById(R.id.settings_update_layout).performLongClick();
        Activity logs = launchNext("crash-logs");
        ListView rows = (ListView) logs.findViewById(R.id.list_local_exception);
        // With no log listed, opening and sending a log is skipped.
        if (rows.getCount() > 0) {
            shadowOf(rows).performItemClick(0);
            Activity log = launchNext("crash-log");
            // The report count before sending, so the wait notices a new one.
            int reports = server.reports.size();
            AppHost.tap(log.findViewById(R.id.crash_report_send));
            AppHost.waitUntil("the report reaches the server", () -> server.reports.size() > reports);
            System.out.println("Reports the server keeps: " + reports + " -> " + server.reports.size());
        }
    }

    private Activity launch(Intent intent, String name) throws Exception {
        return launch(intent, name, null);
    }

    /**
     * Launches the intent's activity and saves its screen once it shows what it loads: a video
     * detail its video, and what ready, when given, tells.
     */
    private Activity launch(Intent intent, String name, final Predicate<Activity> ready) throws Exception {
        // The class is loaded from the intent's component, so only an explicit intent can be
        // launched this way.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Four seconds of running let the screen load before the checks below.
        run(4);
        // A screen that is finishing and has already started another one is not shot. Its
        // successor is launched under the same name and returned instead.
        if (activity.isFinishing() && shadowOf(app).peekNextStartedActivity() != null) {
            // A screen that hands on to another at once, as the plug-in host screen does.
            return launchNext(name, ready);
        }
        // For a video detail, the wait is for its page to hold video info, so the shot shows the
        // video.
        if (DetailScreen.feed(activity) != null) {
            AppHost.waitUntil(name + " shows its video",
                    () -> DetailScreen.page(activity) != null && DetailScreen.page(activity).getVideoInfo() != null);
        }
        if (ready != null) {
            AppHost.waitUntil(name + " is loaded", () -> ready.test(activity));
        }
        shot(activity, name);
        return activity;
    }

    private Activity launchNext(String name) throws Exception {
        return launchNext(name, null);
    }

    /** Launches the activity the app starts next, once it has started it; ready as in launch. */
    private Activity launchNext(String name, Predicate<Activity> ready) throws Exception {
        // The started intent comes from AppHost.waitForStart and then goes through launch like any
        // other.
        return launch(AppHost.waitForStart(null), name, ready);
    }

    private static void run(int seconds) throws InterruptedException {
        // Seconds are turned into milliseconds as a long: run(6) runs for 6000 ms.
        AppHost.runFor(seconds * 1000L);
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView with at least one
     * child, or null.
     */
    private static View visibleList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // A child that is not shown or has no visible rectangle on screen is skipped with its
            // whole subtree. Pages of a ViewPager lying off screen are passed over this way.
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

    /**
     * Anything but a RecyclerView, including null, gets a message and false. Otherwise row 0 is
     * waited for, tapped, and one second is run.
     */
    private static boolean clickFirstItem(View list) throws Exception {
        if (!(list instanceof RecyclerView)) {
            System.out.println("No list with items to tap.");
            return false;
        }
        row((RecyclerView) list, 0).performClick();
        run(1);
        return true;
    }

    /**
     * Prints the activity's class name with the file its decor view was saved to.
     */
    void shot(Activity activity, String name) throws Exception {
        System.out.println("Screen " + activity.getClass().getSimpleName() + " -> "
                + shot(activity.getWindow().getDecorView(), name));
    }

    private File shot(View view, String name) throws Exception {
        // A view not yet laid out has size 0 and is drawn into 480 by 800 instead, so createBitmap
        // never gets a zero size.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter comes first and then the name, so the fourth shot of a test is
        // 3-main-latest.png, for example.
        File file = new File(dir, (shots++) + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so compress ignores the quality of 100. The stream is closed in
            // finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
