/*
 * Drives SettingsActivity under Robolectric and checks each switch against the two places its
 * state lands. The first is the SettingsManager instance. The second, for pushed settings, is the
 * update statements that the shadow content resolver records. Each test calls
 * hostLauncherInstalled before building the activity, so the activity reads freshly prepared
 * settings and finds a host package to push to. Rows are tapped through their layouts rather than
 * the check boxes, and pushes reads the recorded updates back.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The settings' switches take effect: the sound is what the app's players read and is pushed to
 * the host launcher, as the double tap is; auto play and pause while locked are stored for the
 * wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void soundSwitchIsWhatThePlayersReadAndIsPushedToTheHostLauncher() throws Exception {
        Application app = hostLauncherInstalled();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Sound starts off, so a single tap on the row must turn it on.
        assertFalse(SettingsManager.getInstance(app).isSoundOn());

        AppHost.tap(settings.findViewById(R.id.settings_sound_layout));

        // The tap goes to the row layout, so the check box is asserted as well as the stored
        // value.
        assertTrue(((CheckBox) settings.findViewById(R.id.settings_sound_check)).isChecked());
        assertTrue(SettingsManager.getInstance(app).isSoundOn());
        // Only the first update is read: the sound row is the one switch touched in this test, so
        // it is the push.
        ShadowContentResolver.UpdateStatement push = pushes(app).get(0);
        // The push goes to a URI built from the host package, ".videopaper" and the setting name,
        // and carries the new state under the key "VALUES".
        assertEquals("content://" + AppConstants.HOST_PACKAGE_PRIMARY + ".videopaper/soundOn", push.getUri().toString());
        assertEquals(Boolean.TRUE, push.getContentValues().getAsBoolean("VALUES"));
    }

    @Test
    public void wallpaperSwitchesAreStoredAndTheDoubleTapIsPushed() throws Exception {
        Application app = hostLauncherInstalled();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsManager stored = SettingsManager.getInstance(app);
        // All three wallpaper switches start on, so one tap each turns them off.
        assertTrue(stored.isAutoPlayEnabled() && stored.isPauseOnLockEnabled() && stored.isDoubleClickOn());

        AppHost.tap(settings.findViewById(R.id.settings_auto_play_layout));
        AppHost.tap(settings.findViewById(R.id.settings_pause_on_lock_layout));
        AppHost.tap(settings.findViewById(R.id.settings_double_tap_layout));

        assertFalse(stored.isAutoPlayEnabled());
        assertFalse(stored.isPauseOnLockEnabled());
        assertFalse(stored.isDoubleClickOn());
        // The first update is the double tap's, although that row was tapped last, which shows the
        // auto play and pause-on-lock taps pushed nothing and are only stored.
        ShadowContentResolver.UpdateStatement push = pushes(app).get(0);
        assertEquals("content://" + AppConstants.HOST_PACKAGE_PRIMARY + ".videopaper/doubleOn", push.getUri().toString());
        assertEquals(Boolean.FALSE, push.getContentValues().getAsBoolean("VALUES"));
    }

    private static Application hostLauncherInstalled() throws Exception {
        AppHost.newProcess(SettingsManager.class, VideopaperPreferences.class);
        // Clears the cached preferences object by reflection, so this test does not reuse one that
        // an earlier test left in the static field.
        ReflectionHelpers.setStaticField(VideopaperPreferences.class, "preferences", null);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo host = new PackageInfo();
        host.packageName = AppConstants.HOST_PACKAGE_PRIMARY;
        // Registers the host package with the shadow package manager; the pushes asserted in both
        // tests go to this package.
        shadowOf(app.getPackageManager()).installPackage(host);
        return app;
    }

    /**
     * Every update the content resolver received, in the order the shadow recorded them.
     */
    private static List<ShadowContentResolver.UpdateStatement> pushes(Application app) {
        return shadowOf(app.getContentResolver()).getUpdateStatements();
    }
}
