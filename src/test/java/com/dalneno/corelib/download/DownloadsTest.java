/*
 * Drives downloads inside the installed app under Robolectric. The first test opens the detail for
 * one video, points its download address at a missing file on the test server and waits for the
 * download button to show the failed text. The second test starts a new process, serves the
 * plug-in jar as an apk from a second ReplacementServer, records every state broadcast and waits
 * for the install intent, then checks the notification and its channel. After each test, the apk
 * server is stopped if one was started.
 */
package com.dalneno.corelib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.WallpaperHost;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/**
 * Downloads: an apk download, numbered as DownloadReceiver2 numbers its states, shows
 * its title and progress in a notification of the downloads channel and ends in the install
 * intent; a download whose address fails shows the failed state on the detail's button.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends DetailTestBase {

    private ReplacementServer apkServer;

    @Before
    public void freshlyInstalled() throws Exception {
        // Every test starts from a freshly installed app.
        WallpaperHost.install();
    }

    @After
    public void stopApkServer() {
        if (apkServer != null) {
            apkServer.stop();
        }
    }

    @Test
    public void aDownloadWhoseAddressFailsShowsTheFailedState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the detail at index 0 of a one-video list.
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5003}, 0);
        Activity detail = DetailScreen.open();
        // The address is changed after the page is bound, to a path the stub server lacks; the
        // server's base comes from the videopaper.server property.
        DetailScreen.page(detail).getVideoInfo().downloadUrl = System.getProperty("videopaper.server") + "/media/gone.mp4";
        final TextView button = DetailScreen.startDownload(detail);
        final String failed = app.getString(R.string.publish_download_state_failed);
        // Waits until the button text equals the failed string rather than asserting once.
        AppHost.waitUntil("the download fails", () -> failed.equals(button.getText().toString()));
    }

    @Test
    public void anApkDownloadIsNotifiedAndEndsInTheInstallIntent() throws Exception {
        // Starts a new app process before this download.
        AppHost.newProcess();
        File served = Files.createTempDirectory("served").toFile();
        new File(served, "media").mkdirs();
        Files.copy(new File("stubs/server/data.json").toPath(), new File(served, "data.json").toPath());
        // The served folder copies the stub server's data.json and holds the built plug-in jar at
        // media/app.apk.
        Files.copy(new File("target/assets/plugin/com.dalneno.videopaper.plugin.jar").toPath(), new File(served, "media/app.apk").toPath());
        apkServer = new ReplacementServer(served);
        String address = apkServer.start(0);

        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> states = new ArrayList<Integer>();
        // Registered before the task is added, so the first broadcasts are caught; each state is
        // read from the intent's state extra, with -1 when it is absent.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_STATE));
        // The task's title, Videopaper, is what the notification must show.
        DownloadManager.getInstance(app).addNormalTask(new BaseDownloadInfo("upgrade", 0, address + "/media/app.apk",
                "Videopaper", AppConstants.WIFI_DOWNLOAD_PATH, "app.apk", null), null);

        // The next activity started must be a view of the package archive type.
        Intent install = AppHost.waitForStart(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Integer.valueOf(4), states.get(0)); // waiting
        assertEquals(Integer.valueOf(8), states.get(1)); // started
        // The first two states are fixed, and the last one must be 3.
        assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted must be on the downloads channel, carry the task's title,
        // and that channel must exist.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("downloads", shown.getChannelId());
        assertEquals("Videopaper", shadowOf(shown).getContentTitle().toString());
        assertTrue(notifications.getNotificationChannel("downloads") != null);
    }
}
