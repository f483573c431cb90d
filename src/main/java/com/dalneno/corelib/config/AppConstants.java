/*
 * Defines, as constants computed once when the class loads, the package names, the app id and the
 * external-storage folders the program writes to. Most folders hang off BASE_DIR, the "Videopaper"
 * folder under the root of shared external storage. The launcher and locker download folders sit
 * beside it under the same root. getBaseDir is the exception: it resolves lazily through
 * AppContext to the app's own external files directory and caches that path once found.
 */
package com.dalneno.corelib.config;

import android.content.Context;
import android.os.Environment;

import com.dalneno.corelib.app.AppContext;

import java.io.File;

/**
 * Fixed names shared by the app and its libraries: the app id, the package names of this app and
 * of the launchers it works with, and the folders it keeps on external storage. Folders that
 * callers append file names to end with "/".
 */
public class AppConstants {

    /** The app's id at the account and location services; a decimal number (LoginHelper parses it). */
    public static final String APP_ID = "100000";

    /** This app, the video paper app. */
    public static final String VIDEO_PAPER_PACKAGE = "com.dalneno.videopaper";

    /** The second app built on this library; it shows the same custom toasts. */
    public static final String secondAppPackage = "com.dalneno.videopaper2";

    /** The older video paper app, whose live wallpaper is com.nd.hilauncherdev.videopaper.VideoLauncher. */
    public static final String LEGACY_VIDEO_PAPER_PACKAGE = "com.nd.hilauncherdev.videopaper";

    /** The pandahome2 launcher. */
    public static final String PANDA_HOME_PACKAGE = "com.nd.pandahome2";

    /**
     * Launchers that host video paper and share its settings through the content provider
     * "&lt;package&gt;.videopaper"; the primary one is asked first.
     */
    public static final String HOST_PACKAGE_PRIMARY = "com.nd.hilauncherdev";
    /**
     * The same string as PANDA_HOME_PACKAGE, so the secondary host and that launcher are one
     * package.
     */
    public static final String HOST_PACKAGE_SECONDARY = PANDA_HOME_PACKAGE;

    /** Root folder of the app on external storage, without a trailing "/". */
    private static final String BASE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Videopaper";

    /** Disk cache of downloaded videos (VideoDiskCache). */
    public static final String VIDEO_DISK_PLAYLIST_HD_DIR = BASE_DIR + "/cache/playlist_hd/";

    /** Disk cache of the full playlist (PlaylistDiskCache). */
    public static final String VIDEO_DISK_PLAYLIST_DIR = BASE_DIR + "/cache/playlist/";

    /** Temporary videos of the recorder, the editor and the cropper. */
    public static final String SOURCE_TEMP_VIDEO_DIR = BASE_DIR + "/tmp/video/";

    /** Temporary images of the editor (callers append a sub-folder name). */
    public static final String SOURCE_TEMP_IMG_DIR = BASE_DIR + "/tmp/img/";

    /** Head images of signed-in users. */
    public static final String CACHES_USER_INFO = BASE_DIR + "/caches/userinfo/";

    /** Files downloaded by the download manager: videos and apks. */
    public static final String WIFI_DOWNLOAD_PATH = BASE_DIR + "/download/";

    /** Files of ads. */
    public static final String Ad_SOURCE_BASE_DIR = BASE_DIR + "/ad/";

    /** Images the user saves. */
    public static final String IMAGE_SOURCE_BASE_DIR = BASE_DIR + "/image/";

    /** Videos of stored wallpapers (WallpaperStore). */
    public static final String VIDEO_SOURCE_DIR = BASE_DIR + "/video/";

    /** First-frame images of stored wallpapers (WallpaperStore). */
    public static final String VIDEO_WALLPAPER_DIR = BASE_DIR + "/wallpaper/";

    /** Config files of stored wallpapers (WallpaperStore). */
    public static final String UNIT_CONFIG_DIR = BASE_DIR + "/config/";

    /** Videos the primary host launcher downloaded for video paper. */
    public static final String LAUNCHER_DOWNLOAD = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/PandaHome2/videopaper/download/";

    /** Videos the locker app downloaded for video paper. */
    public static final String LOCKER_DOWNLOAD = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/PandaLock/videopaper/download/";

    /** Whether resources are read from the offline (bundled) API instead of the server. */
    public static final boolean offlineApi = false;

    /**
     * Null until getBaseDir finds the external files directory; once set it is never recomputed.
     */
    private static String baseDir;

    /**
     * Root folder of the app's own files (crash logs, plug-ins), without a trailing "/": "Videopaper"
     * in its external files directory, which it may write on its target SDK without a permission;
     * BASE_DIR until the application context is known.
     */
    public static String getBaseDir() {
        // Cached only after the first success, so until then every call looks the directory up
        // again.
        if (baseDir == null) {
            Context context = AppContext.getContext();
            File dir = context == null ? null : context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable. Like a missing
            // context, this falls back to BASE_DIR without caching it, so a later call tries
            // again.
            if (dir == null) {
                return BASE_DIR;
            }
            // Example: an external files directory D gives "D/Videopaper", with no trailing slash,
            // so callers add "/" before file names.
            baseDir = dir.getAbsolutePath() + "/Videopaper";
        }
        return baseDir;
    }

    /** Root of external storage, without a trailing "/". */
    public static String getRootDir() {
        // Read on every call, unlike the folder constants, which are fixed when the class loads.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
