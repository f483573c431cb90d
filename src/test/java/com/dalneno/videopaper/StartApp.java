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
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.fragment.RecommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
