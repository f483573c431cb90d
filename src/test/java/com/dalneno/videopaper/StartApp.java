package com.dalneno.videopaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.UriDispatchActivity;
import com.dalneno.videopaper.adapter.HotAdapter;
import com.dalneno.videopaper.base.VideopaperApplication;
import com.dalneno.videopaper.widget.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import server.ReplacementServer;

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
            server = AppHost.startServer();
            // The server offers version 2.0 of the app and a hot patch (README: the replacement server).
            System.setProperty("videopaper.server.offer", "upgrade,patch");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ReplacementServer server;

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
     * The upgrade offered at the first start: OK downloads the APK for the installer; the hot
     * patch fetched at that start goes to Atlas at the next. A second start asks nothing; its
     * recommend feed's video ad plays, its detail opens the landing page. Settings: the sound
     * switch, the help page. A crash: its log in the viewer, sent with "Tell us".
     */
    private void upgradeAdsSettingsAndCrash() throws Exception {
        AppHost.newProcess(DownloadManager.class); // tests run before in this JVM leave theirs
        Dialog offer = ShadowDialog.getLatestDialog();
        if (offer instanceof PopupDialog) {
            System.out.println("Upgrade offer -> " + shot(offer.getWindow().getDecorView(), "upgrade-offer"));
            ((AlertDialog) offer).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 20; i++) {
                run(1);
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                    System.out.println("Upgrade: the installer is opened on " + next.getData());
                    break;
                }
            }
        }
        ((VideopaperApplication) app).initDeviceInfo(app);
        run(2);
        for (ShadowLog.LogItem said : ShadowLog.getLogsForTag("AtlasUpdater")) {
            System.out.println("Hot patch at the next start: " + said.msg);
        }

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(4);
        System.out.println("Second start within 18 hours, a new upgrade offer: " + (ShadowDialog.getLatestDialog() != offer));
        shot(again, "recommend-with-ads");
        View recommend = visibleList((ViewGroup) again.findViewById(R.id.main_index_viewpager));
        if (recommend instanceof RecyclerView && ((RecyclerView) recommend).getChildCount() > 2) {
            ((RecyclerView) recommend).getChildAt(2).performClick();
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

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("a crash of the start tour");
            }
        });
        crashing.start();
        crashing.join();
        run(2);
        settings.findViewById(R.id.settings_update_layout).performLongClick();
        Activity logs = launchNext("crash-logs");
        ListView rows = (ListView) logs.findViewById(R.id.list_local_exception);
        if (rows.getCount() > 0) {
            shadowOf(rows).performItemClick(0);
            Activity log = launchNext("crash-log");
            int reports = server.reports.size();
            AppHost.tap(log.findViewById(R.id.crash_report_send));
            run(2);
            System.out.println("Reports the server keeps: " + reports + " -> " + server.reports.size());
        }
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
        System.out.println("Screen " + activity.getClass().getSimpleName() + " -> "
                + shot(activity.getWindow().getDecorView(), name));
    }

    private File shot(View view, String name) throws Exception {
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
        return file;
    }
}
