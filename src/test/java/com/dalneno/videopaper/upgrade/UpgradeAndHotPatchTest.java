/*
 * Checks the app upgrade and the hot patch against a server started once for the class, with the
 * system property OFFER choosing what it offers. The tests cover an ordinary upgrade, whose APK
 * goes to the installer and which is not asked for again within 18 hours, and a forced upgrade,
 * which cannot be dismissed and is shown again from storage. They also cover a patch that is
 * fetched at one start and handed over at the next. The property is cleared after every test, so
 * each test sets it before the start it applies to.
 */
package com.dalneno.videopaper.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.base.VideopaperApplication;
import com.dalneno.videopaper.update.AppUpdater;
import com.dalneno.videopaper.widget.PopupDialog;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The app upgrade and the hot patch against the replacement server, which offers what
 * data.json's "upgrade" (version 2.0 and its APK) and "patch" (1.0.1 for 1.0) describe when
 * its setting (system property videopaper.server.offer) names them.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndHotPatchTest {

    private static final String OFFER = "videopaper.server.offer";

    /**
     * The server is a class rule, shared by all tests here, rather than coming from a base class.
     */
    @ClassRule
    public static final ExternalResource SERVER = AppHost.server();

    @After
    public void offerNothing() {
        System.clearProperty(OFFER);
    }

    @Test
    public void offeredUpgradeAtStartDownloadsTheApkForTheInstallerAndWaits18Hours() throws Exception {
        System.setProperty(OFFER, "upgrade");
        AppHost.newProcess(DownloadManager.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits for a PopupDialog, and the cast below relies on it being an AlertDialog.
        AppHost.waitUntil("the upgrade is offered", () -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New version 2.0", shadowOf(offer).getTitle().toString());
        // An ordinary upgrade has a visible negative button, so it can be declined.
        assertTrue(offer.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] installer = new Intent[1];
        // Started activities are read off one by one until the one with the APK MIME type appears;
        // it is kept in a one-element array because the lambda cannot assign a local variable, and
        // any other started activity is dropped.
        AppHost.waitUntil("the APK is handed to the installer", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                installer[0] = next;
            }
            return installer[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // The downloaded file is named from the offered version, 2.0.
        assertTrue(installer[0].getData().toString().endsWith("/Videopaper/download/videopaper-2.0_2.0.apk"));

        // A second start within 18 hours does not ask the server again.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.runFor(2000);
        // The same dialog instance is still the latest, so the second start showed no new offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpgradeHasNoCancelAndIsOfferedAgainFromStorage() throws Exception {
        System.setProperty(OFFER, "forced");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil("the upgrade is offered", () -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // A forced upgrade has no negative button and cannot be cancelled.
        assertFalse(((AlertDialog) offer).getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(offer).isCancelable());

        // The next start, within 18 hours and with nothing offered now, shows the stored offer.
        System.clearProperty(OFFER);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.runFor(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupDialog);
        // A new PopupDialog instance shows even though the server now offers nothing, so it must
        // come from the stored offer.
        assertNotSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void hotPatchIsFetchedAtOneStartAndHandedToAtlasAtTheNext() throws Exception {
        // The app's own start checked before the patch was offered; its check ends first, and
        // the next start comes more than 6 hours after it.
        AppHost.waitUntil("the start's own check ends", () -> !ShadowLog.getLogsForTag("xxxAppUpdater").isEmpty());
        VideopaperApplication app = (VideopaperApplication) RuntimeEnvironment.getApplication();
        // Removing the stored fetch time lets the next check run instead of being held back by the
        // 6-hour interval.
        app.getSharedPreferences("atlas_update_pref", 0).edit().remove("FETCH_CONFIG_TIME_KEY").commit();
        System.setProperty(OFFER, "patch");
        AppHost.newProcess(AppUpdater.class, DownloadManager.class);
        final File patch = new File(app.getExternalCacheDir(), "patch-1.0.1@1.0.tpatch");
        final File config = new File(app.getExternalCacheDir(), "update-1.0.json");

        // The first start fetches the patch and its config into the external cache; the second
        // start hands them over, after which both files are gone and version 1.0.1 is recorded.
        app.initDeviceInfo(app);
        AppHost.waitUntil("the patch is fetched", () -> patch.isFile() && config.isFile());

        app.initDeviceInfo(app);
        AppHost.waitUntil("the patch is handed to Atlas", () -> !patch.exists() && !config.exists());
        assertEquals("1.0.1", app.getSharedPreferences("atlas_update_pref", 0).getString("CONFIG_NEW_VERSION_KEY", ""));
        ShadowLog.LogItem said = ShadowLog.getLogsForTag("AtlasUpdater").get(0);
        assertEquals(Log.WARN, said.type);
        // The handover is expected to log a warning naming the patch as not applied.
        assertTrue(said.msg.contains("patch-1.0.1@1.0.tpatch (1.0 -> 1.0.1) not applied"));
    }
}
