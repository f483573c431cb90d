package com.dalneno.corelib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "settings". Setters write at once in the
 * background (apply); {@link #save()} waits until everything written so far is on disk.
 * Subclasses (VideopaperPreferences) add their own keys to the same file.
 */
public class SettingsManager {

    private static final String PREFS_NAME = "settings";

    private static final String KEY_SOUND_ON = "sound_on";
    private static final String KEY_LOOP_ON = "loop_on";
    private static final String KEY_DOUBLE_CLICK_ON = "double_click_on";
    private static final String KEY_MAX_SET_COUNT = "max_set_count";
    private static final String KEY_VIDEO_STATE = "video_state";
    private static final String KEY_USING = "using";
    private static final String KEY_SUBSCRIBE_CHANGED = "subscribe_changed";
    private static final String KEY_LIVE_WALLPAPER_ID = "live_wallpaper_id";
    private static final String KEY_LIVE_WALLPAPER_PATH = "live_wallpaper_path";
    private static final String KEY_LAUNCHER_PLAY_COUNT = "launcher_play_count";
    private static final String KEY_VIDEO_FB_PUBLIC_COUNT = "video_fb_public_count";
    private static final String KEY_DEVICE_FLAG = "device_flag";

    private static SettingsManager instance;

    private final SharedPreferences preferences;

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    protected SettingsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** Blocks until every setting written so far is stored on disk. */
    public void save() {
        preferences.edit().commit();
    }

    /** Whether videos play with sound; off until set. */
    public boolean isSoundOn() {
        return preferences.getBoolean(KEY_SOUND_ON, false);
    }

    public void setSoundOn(boolean soundOn) {
        preferences.edit().putBoolean(KEY_SOUND_ON, soundOn).apply();
    }

    /** Whether the wallpaper video plays in a loop; on until set. */
    public boolean isLoopOn() {
        return preferences.getBoolean(KEY_LOOP_ON, true);
    }

    public void setLoopOn(boolean loopOn) {
        preferences.edit().putBoolean(KEY_LOOP_ON, loopOn).apply();
    }

    /** Whether a double click on the wallpaper is acted on; on until set. */
    public boolean isDoubleClickOn() {
        return preferences.getBoolean(KEY_DOUBLE_CLICK_ON, true);
    }

    public void setDoubleClickOn(boolean doubleClickOn) {
        preferences.edit().putBoolean(KEY_DOUBLE_CLICK_ON, doubleClickOn).apply();
    }

    /** How many wallpapers the host launcher allows to be set (SettingsProvider.loadSettings). */
    public void setMaxSetCount(int maxSetCount) {
        preferences.edit().putInt(KEY_MAX_SET_COUNT, maxSetCount).apply();
    }

    /** Play state of the wallpaper video: 1 looping, 3 not looping (SettingsProvider.loadSettings). */
    public void setVideoState(int videoState) {
        preferences.edit().putInt(KEY_VIDEO_STATE, videoState).apply();
    }

    /** Whether this app's wallpaper is the one in use. */
    public void setUsing(boolean using) {
        preferences.edit().putBoolean(KEY_USING, using).apply();
    }

    /** Marks the stored subscriptions as changed, so lists showing them reload. */
    public void markChanged(boolean changed) {
        preferences.edit().putBoolean(KEY_SUBSCRIBE_CHANGED, changed).apply();
    }

    /** The id of the video last applied as live wallpaper. */
    public void setLiveWallpaperId(String wallpaperId) {
        preferences.edit().putString(KEY_LIVE_WALLPAPER_ID, wallpaperId).apply();
    }

    /** The file of the video last applied as live wallpaper. */
    public void setLiveWallpaperPath(String path) {
        preferences.edit().putString(KEY_LIVE_WALLPAPER_PATH, path).apply();
    }

    /** Videos played from the launcher since the last daily report. */
    public int getLauncherPlayCount() {
        return preferences.getInt(KEY_LAUNCHER_PLAY_COUNT, 0);
    }

    public void setLauncherPlayCount(int count) {
        preferences.edit().putInt(KEY_LAUNCHER_PLAY_COUNT, count).apply();
    }

    /** Public (sponsored) video ads played since the last daily report. */
    public int getVideoFbPublicCount() {
        return preferences.getInt(KEY_VIDEO_FB_PUBLIC_COUNT, 0);
    }

    public void setVideoFbPublicCount(int count) {
        preferences.edit().putInt(KEY_VIDEO_FB_PUBLIC_COUNT, count).apply();
    }

    /** The device flag from DeviceUtils.getDeviceFlag, or -1 before it is stored. */
    public int getDeviceFlag() {
        return preferences.getInt(KEY_DEVICE_FLAG, -1);
    }

    public void setDeviceFlag(int flag) {
        preferences.edit().putInt(KEY_DEVICE_FLAG, flag).apply();
    }
}
