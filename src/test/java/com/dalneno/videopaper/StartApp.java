package com.dalneno.videopaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.api.http.HttpRequest2;
import android.app.Dialog;
import android.widget.EditText;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.personalcenter.ReportActivity;
import com.dalneno.videopaper.personalcenter.menu.VideoDetailMoreBtnActivity;
import com.dalneno.videopaper.reflect.AppReflect;
import com.vellano.account.login.LoginActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command. It starts the replacement server on this machine and points the app
 * at it (system property videopaper.server), then does the host's part of a launch under
 * Robolectric: the Application is created and its onCreate run, the launcher activity is started
 * with the launcher intent, and each activity the app starts is launched in turn, the main looper
 * running through what the app posts. Where the app waits for a person, the tour taps as one
 * would: the one-time guide, the home tabs, the first category, the first topic. Each screen is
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
        Activity welcome = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "accounts-welcome");
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
            run(6);
        }
        MainActivity main = (MainActivity) launchNext("accounts-main");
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

    private void shot(Activity activity, String name) throws Exception {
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
