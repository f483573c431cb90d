package com.dalneno.videopaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.video.VideoPlayer;
import com.dalneno.videopaper.activity.view.DownloadVideoStateButton;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.video.dalneno.videopaper.plugin.view.PluginVideoDetailView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * Test-side steps on the video detail: it is opened as the app opens it, through the plug-in host
 * screen and the proxy that runs the plug-in, and driven by taps and swipes.
 */
public final class DetailScreen {

    private DetailScreen() {
    }

    /**
     * Runs the plug-in host screen the app has just started, then the proxy it opens, and waits
     * until the detail feed shows its videos. Returns the proxy, whose window holds the feed.
     */
    public static Activity open() throws Exception {
        final Activity detail = start();
        AppHost.waitUntil("the detail feed shows a video", () -> page(detail) != null && page(detail).getVideoInfo() != null);
        AppHost.runFor(1000);
        return detail;
    }

    /** Runs the plug-in host screen the app has just started, then the proxy it opens. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(VideopaperPluginActivity.class.getName(), host.getComponent().getClassName());
        Robolectric.buildActivity(VideopaperPluginActivity.class, host).setup();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginLoaderActivityForShopProcess.class.getName(), proxy.getComponent().getClassName());
        return Robolectric.buildActivity(PluginLoaderActivityForShopProcess.class, proxy).setup().get();
    }

    public static RecyclerView feed(Activity detail) {
        return (RecyclerView) detail.findViewById(R.id.view_video_rv);
    }

    /** The page on show. */
    public static PluginVideoDetailView page(Activity detail) {
        RecyclerView feed = feed(detail);
        return feed == null || feed.getChildCount() == 0 ? null
                : (PluginVideoDetailView) ((ViewGroup) feed.getChildAt(0)).getChildAt(0);
    }

    /** Drags the feed up by most of its height, as a finger would, and lets it settle. */
    public static void swipeUp(Activity detail) throws Exception {
        RecyclerView feed = feed(detail);
        float x = feed.getWidth() / 2f;
        float y = feed.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            feed.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 20, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y / 2, 0));
        AppHost.runFor(1500);
    }

    /** Taps the play button and, off Wi-Fi, agrees to play on mobile data. */
    public static void play(Activity detail) throws Exception {
        page(detail).findViewById(R.id.iv_videoplayer_btn_play).performClick();
        AppHost.runFor(200);
        confirm();
    }

    /** Taps download and agrees to download on mobile data when asked (once a run); returns the button. */
    public static DownloadVideoStateButton startDownload(Activity detail) throws Exception {
        DownloadVideoStateButton button = page(detail).downloadButton;
        button.performClick();
        AppHost.runFor(200);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm();
        }
        return button;
    }

    /** Starts the download and waits until it has finished. */
    public static DownloadVideoStateButton download(Activity detail) throws Exception {
        final DownloadVideoStateButton button = startDownload(detail);
        final String done = detail.getString(R.string.video_detail_downloaded);
        AppHost.waitUntil("the download has finished", () -> done.equals(button.getText().toString()));
        return button;
    }

    /** Taps the confirming button of the dialog on show. */
    public static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        AppHost.runFor(1000);
    }

    /** Taps the entry with that text in the menu on show (a BottomMenuDialog, whose rows carry their index). */
    public static void pick(String entry) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getTag() instanceof Integer)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppHost.runFor(500);
    }

    /** The address the video player was last handed. */
    public static String playerUrl() throws Exception {
        Field url = VideoPlayer.class.getDeclaredField("url");
        url.setAccessible(true);
        return (String) url.get(VideoPlayer.getInstance());
    }

    /** Signs the user of data.json in, as the app's login classes keep a signed-in user. */
    public static void signIn(long uid, String name) {
        UserInfo user = new UserInfo();
        user.userId = uid;
        user.nickname = name;
        LoginManager.getInstance().setCurrentUser(user);
    }
}
