/*
 * Fakes the system's live-wallpaper side for tests. install resets the app's singletons and
 * registers a picker and a media decoder. confirm turns a picker intent into a running
 * VideoLauncher engine, replace tears that engine down, and plays checks the newest media player.
 * The engine field and the shadow's live field are the shared state. install clears both, so the
 * first confirm after it always builds a fresh engine.
 */
package com.dalneno.videopaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.service.VideoLauncher;
import com.nd.hilauncherdev.framework.db.BaseDataBase;
import com.video.dalneno.videopaper.plugin.service.PlayStrategy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host only: the system's side of live wallpapers, which Robolectric lacks. It offers a live
 * wallpaper picker; when the user confirms the pick it does what the system does with the chosen
 * wallpaper service: makes it the wallpaper in use, creates its engine and gives the engine its
 * surface and visibility. The media player plays any video handed to it (one second long).
 */
public final class WallpaperHost {

    /** The media players created since install, oldest first. */
    public static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /**
     * Holds the engine built by confirm. It is null before then and after replace, which lets
     * install tell whether an earlier test left one running.
     */
    private static WallpaperService.Engine engine;

    private WallpaperHost() {
    }

    /**
     * Offers the picker and the decoder; no live wallpaper is in use. The app's settings and
     * subscriptions start empty, as on a phone where it is newly installed: the singletons that
     * hold them (and the download manager, and the engine of an earlier test) would otherwise
     * outlive a test here. The phone's storage is the one the app's folders (AppConstants, read
     * once a run) lie in; an earlier test's downloads are removed from it.
     */
    public static void install() throws Exception {
        // replace dereferences engine, so it is only called when one exists.
        if (engine != null) {
            replace();
        }
        // The fields are found by name through reflection, so renaming one in its class makes this
        // fail at run time rather than at compile time.
        ReflectionHelpers.setStaticField(BaseDataBase.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SettingsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(VideopaperPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(VideopaperPreferences.class, "preferences", null);
        PlayStrategy.reset();
        // The storage folder is set before the download folder is cleared, so the clearing hits
        // the folder that this run's paths point at.
        AppHost.newProcess();
        FileUtils2.clearDirectory(AppConstants.WIFI_DOWNLOAD_PATH);
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.wallpaper.livepicker";
        picker.activityInfo.name = "LiveWallpaperChange";
        // With this entry, an ACTION_CHANGE_LIVE_WALLPAPER intent resolves to a picker activity,
        // so the app finds one to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), picker);
        WallpaperManagerShadow.live = null;
        players.clear();
        // Every new player is appended here, so the list keeps creation order and plays can look
        // at the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every data source reports a duration of 1000 ms and no preparation delay, so any path is
        // accepted and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The user confirms the wallpaper the picker was started with: its service becomes the live
     * wallpaper, and the engine of a newly chosen one is created, given its surface and shown.
     */
    public static WallpaperService.Engine confirm(Intent pick) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName chosen = pick.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = app.getPackageManager().getServiceInfo(chosen, PackageManager.GET_META_DATA);
        // A new engine is built only when no wallpaper is live or a different component is chosen.
        // Confirming the same component twice returns the existing engine and sends it no further
        // callbacks.
        if (WallpaperManagerShadow.live == null || !chosen.equals(WallpaperManagerShadow.live.getComponent())) {
            WallpaperManagerShadow.live = new WallpaperInfo(app, service);
            engine = Robolectric.buildService(VideoLauncher.class).create().get().onCreateEngine();
            engine.onCreate(engine.getSurfaceHolder());
            engine.onSurfaceCreated(engine.getSurfaceHolder());
            // The callbacks follow the order create, surface created, surface changed, visible.
            // The engine therefore has a sized surface before it is told to show.
            engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 720, 1280);
            engine.onVisibilityChanged(true);
        }
        return engine;
    }

    /** Another wallpaper is chosen: the engine is hidden and destroyed. */
    public static void replace() {
        WallpaperManagerShadow.live = null;
        // The teardown runs in the reverse order of confirm's setup.
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        engine = null;
    }

    /** Whether the media player created last was handed that file and is playing it. */
    public static boolean plays(String path) {
        // Without this guard, size() - 1 would be -1 on an empty list.
        if (players.isEmpty()) {
            return false;
        }
        ShadowMediaPlayer last = shadowOf(players.get(players.size() - 1));
        // Both conditions must hold. A player that was handed another path, or that is paused or
        // stopped, yields false.
        return DataSource.toDataSource(path).equals(last.getDataSource()) && last.getState() == ShadowMediaPlayer.State.STARTED;
    }
}
