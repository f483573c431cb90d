package com.dalneno.corelib.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.AppHost;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import org.junit.After;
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
 * Downloads (job 17): an apk download, numbered as DownloadReceiver2 numbers its states, shows
 * its title and progress in a notification of the downloads channel and ends in the install
 * intent.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private ReplacementServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anApkDownloadIsNotifiedAndEndsInTheInstallIntent() throws Exception {
        File served = Files.createTempDirectory("served").toFile();
        new File(served, "media").mkdirs();
        Files.copy(new File("stubs/server/data.json").toPath(), new File(served, "data.json").toPath());
        Files.copy(new File("target/assets/plugin/com.dalneno.videopaper.plugin.jar").toPath(), new File(served, "media/app.apk").toPath());
        server = new ReplacementServer(served);
        String address = server.start(0);

        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> states = new ArrayList<Integer>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", -1));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_STATE));
        DownloadManager.getInstance(app).addNormalTask(new BaseDownloadInfo("upgrade", 0, address + "/media/app.apk",
                "Videopaper", AppConstants.WIFI_DOWNLOAD_PATH, "app.apk", null), null);

        Intent install = AppHost.waitForStart(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Integer.valueOf(4), states.get(0)); // waiting
        assertEquals(Integer.valueOf(8), states.get(1)); // started
        assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("downloads", shown.getChannelId());
        assertEquals("Videopaper", shadowOf(shown).getContentTitle().toString());
        assertTrue(notifications.getNotificationChannel("downloads") != null);
    }
}
