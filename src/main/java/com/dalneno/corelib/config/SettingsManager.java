/*
 * Wraps one private SharedPreferences file in a process-wide singleton, with a typed getter and
 * setter per setting. Every getter reads with a fixed default, so an unset key yields that
 * default. Every setter opens its own editor and applies it, which updates the in-memory values at
 * once. A getter called right after a setter therefore already sees the new value, while the disk
 * write happens later. save forces pending writes to disk, and two static methods reach the
 * singleton through AppContext for callers without a context.
 */
package com.dalneno.corelib.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.corelib.app.AppContext;

/**
 * The app's settings, kept in the SharedPreferences file "settings". Setters write at once in the
 * background (apply); {@link #save()} waits until everything written so far is on disk.
 * Subclasses (VideopaperPreferences) add their own keys to the same file.
 */
public class SettingsManager {

    /**
     * All keys below live in this one file, shared with subclasses, so a new key must not reuse
     * any of these strings or it would read and overwrite that setting.
     */
    private static final String PREFS_NAME = "settings";

    /**
     * The key strings are the stored identity of each setting: renaming one makes the value users
     * already saved under the old name unreachable.
     */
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
    private static final String KEY_FLOW_TIP = "flow_tip";
    private static final String KEY_NO_TIP_TIME = "no_tip_time";
    private static final String KEY_SHOW_CLIP_TIP = "show_clip_tip";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_SWIPE_UP_GUIDE_SHOWN = "swipe_up_guide_shown";
    private static final String KEY_DOUBLE_CLICK_GUIDE_SHOWN = "double_click_guide_shown";
    private static final String KEY_TOUCH_HINT_SHOWN = "touch_hint_shown";
    private static final String KEY_VIDEO_PLAY_COUNT = "video_play_count";
    private static final String KEY_DAILY_VIEW_COUNT = "daily_view_count";
    private static final String KEY_LAST_PAGE = "last_page";
    private static final String KEY_FROM_TYPE = "from_type";
    private static final String KEY_WALLPAPER_SOURCE = "wallpaper_source";
    private static final String KEY_VIDEO_PATH = "video_path";
    private static final String KEY_PENDING_VIDEO_PATH = "pending_video_path";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_PLAY_KEY = "play_key";
    private static final String KEY_PLAYLIST_APPLIED = "playlist_applied";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_PAUSE_ON_LOCK = "pause_on_lock";
    /**
     * A prefix, not a full key: the version code is appended, giving one key per version, e.g.
     * "version_initialized_42".
     */
    private static final String KEY_VERSION_INITIALIZED = "version_initialized_";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_LATEST_START_ID = "message_latest_start_id";
    private static final String KEY_TYPE1_START_ID = "message_type1_start_id";
    private static final String KEY_TYPE4_START_ID = "message_type4_start_id";
    private static final String KEY_TYPE4096_START_ID = "message_type4096_start_id";
    private static final String KEY_TOTAL_START_ID = "message_total_start_id";

    /**
     * Created by the first getInstance call and kept for the life of the process; getInstance
     * always makes a plain SettingsManager.
     */
    private static SettingsManager instance;

    private final SharedPreferences preferences;

    /**
     * Synchronized so concurrent first calls create a single instance. The context is used only on
     * the first call and ignored afterwards; a null context on that first call throws
     * NullPointerException in the constructor.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    /**
     * Protected so subclasses can open the same file; the application context is used so an
     * activity passed in is not held by the singleton.
     */
    protected SettingsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives callers the raw file, for keys without a getter here or for a change listener; writes
     * through it bypass the typed setters.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** Blocks until every setting written so far is stored on disk. */
    public void save() {
        // commit on an empty editor writes nothing new but completes after the writes queued by
        // earlier apply calls; its boolean result is ignored.
        preferences.edit().commit();
    }

    /** Whether videos play with sound; off until set. */
    public boolean isSoundOn() {
        return preferences.getBoolean(KEY_SOUND_ON, false);
    }

    public void setSoundOn(boolean soundOn) {
        // Each setter opens its own editor, so two setters in a row are two separate writes;
        // values that must land together go through one editor, as in setVersionInitialized.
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
        // Read back by getMaxShowCount, which uses this same key.
        preferences.edit().putInt(KEY_MAX_SET_COUNT, maxSetCount).apply();
    }

    /** Play state of the wallpaper video: 1 looping, 3 not looping (SettingsProvider.loadSettings). */
    public void setVideoState(int videoState) {
        preferences.edit().putInt(KEY_VIDEO_STATE, videoState).apply();
    }

    /** Whether this app's wallpaper is the one in use. */
    public void setUsing(boolean using) {
        // Read back by isVideoPaperSet, which defaults to false.
        preferences.edit().putBoolean(KEY_USING, using).apply();
    }

    /** Marks the stored subscriptions as changed, so lists showing them reload. */
    public void markChanged(boolean changed) {
        // Read by isSubscribeChanged; it stays true until markChanged(false) is called.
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
        // Replaces the stored count with the value given; it does not add to it, so counting means
        // reading, adding one and writing back.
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
        // The -1 default lets callers tell a flag never stored from a stored one.
        return preferences.getInt(KEY_DEVICE_FLAG, -1);
    }

    public void setDeviceFlag(int flag) {
        preferences.edit().putInt(KEY_DEVICE_FLAG, flag).apply();
    }

    /**
     * Whether to warn before playing over a mobile (metered) network instead of playing at once;
     * on until set.
     */
    public boolean isFlowTipEnabled() {
        return preferences.getBoolean(KEY_FLOW_TIP, true);
    }

    /**
     * When the user chose not to be told again about playing a downloaded video over mobile data,
     * in milliseconds; 0 when never chosen. Needs AppContext to be set.
     */
    public static long getNoTipTime() {
        // Goes through getInstance: once the singleton exists the AppContext value is ignored, and
        // with neither a singleton nor an AppContext, getInstance(null) throws
        // NullPointerException.
        return getInstance(AppContext.getContext()).preferences.getLong(KEY_NO_TIP_TIME, 0L);
    }

    public static void setNoTipTime(long time) {
        // Same lookup as getNoTipTime, so both use the singleton's file.
        getInstance(AppContext.getContext()).preferences.edit().putLong(KEY_NO_TIP_TIME, time).apply();
    }

    /** Whether the video clip screen still shows its first-use tip; on until set. */
    public boolean isShowClipTip() {
        return preferences.getBoolean(KEY_SHOW_CLIP_TIP, true);
    }

    public void setShowClipTip(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_CLIP_TIP, show).apply();
    }

    /** How often home was shown after a static wallpaper was set; 0 until stored. */
    public int getShowCount() {
        return preferences.getInt(KEY_SHOW_COUNT, 0);
    }

    /** The most wallpaper sets the host launcher allows, as stored by {@link #setMaxSetCount}. */
    public int getMaxShowCount() {
        // Despite the name it reads max_set_count, the key setMaxSetCount writes, with 0 when no
        // limit was ever stored.
        return preferences.getInt(KEY_MAX_SET_COUNT, 0);
    }

    /** Marks the video detail guide as seen. */
    public void setGuideShown(boolean shown) {
        preferences.edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    /** Whether the swipe-up guide of the video detail screen was seen. */
    public boolean isSwipeUpGuideShown() {
        return preferences.getBoolean(KEY_SWIPE_UP_GUIDE_SHOWN, false);
    }

    public void setSwipeUpGuideShown(boolean shown) {
        preferences.edit().putBoolean(KEY_SWIPE_UP_GUIDE_SHOWN, shown).apply();
    }

    /** Whether the double-click guide of the video detail screen was seen. */
    public boolean isDoubleClickGuideShown() {
        return preferences.getBoolean(KEY_DOUBLE_CLICK_GUIDE_SHOWN, false);
    }

    public void setDoubleClickGuideShown(boolean shown) {
        preferences.edit().putBoolean(KEY_DOUBLE_CLICK_GUIDE_SHOWN, shown).apply();
    }

    /** Whether the recorder's touch hint was seen. */
    public boolean isTouchHintShown() {
        return preferences.getBoolean(KEY_TOUCH_HINT_SHOWN, false);
    }

    public void setTouchHintShown(boolean shown) {
        preferences.edit().putBoolean(KEY_TOUCH_HINT_SHOWN, shown).apply();
    }

    /** Videos played in the video detail screen. */
    public int getVideoPlayCount() {
        return preferences.getInt(KEY_VIDEO_PLAY_COUNT, 0);
    }

    public void setVideoPlayCount(int count) {
        preferences.edit().putInt(KEY_VIDEO_PLAY_COUNT, count).apply();
    }

    /** Videos viewed in the current daily count; 0 until stored. */
    public int getDailyViewCount() {
        return preferences.getInt(KEY_DAILY_VIEW_COUNT, 0);
    }

    /** The last feed page loaded. */
    public void setLastPage(int page) {
        preferences.edit().putInt(KEY_LAST_PAGE, page).apply();
    }

    /** Where the last apply request came from (IntentData.fromType). */
    public void setFromType(int fromType) {
        preferences.edit().putInt(KEY_FROM_TYPE, fromType).apply();
    }

    /** The source of the wallpaper being applied; "" for a video of this app. */
    public void setWallpaperSource(String source) {
        preferences.edit().putString(KEY_WALLPAPER_SOURCE, source).apply();
    }

    /** The source of the wallpaper being applied, as stored by {@link #setWallpaperSource}; "" until set. */
    public String getWallpaperSource() {
        // Returns "" rather than null when unset, the same value that marks a video of this app,
        // so an unset source and this app's own video read alike.
        return preferences.getString(KEY_WALLPAPER_SOURCE, "");
    }

    /** The video file applied as wallpaper. */
    public void setVideoPath(String path) {
        preferences.edit().putString(KEY_VIDEO_PATH, path).apply();
    }

    /** The video file applied as wallpaper, or null before one was applied. */
    public String getCurrentVideoPath() {
        // Null default, unlike getWallpaperSource, so callers must check the result before using
        // it as a path.
        return preferences.getString(KEY_VIDEO_PATH, null);
    }

    /** The video file the wallpaper service is to switch to. */
    public void setPendingVideoPath(String path) {
        preferences.edit().putString(KEY_PENDING_VIDEO_PATH, path).apply();
    }

    /** The video file the wallpaper service is to switch to, or null when there is none. */
    public String getPendingVideoPath() {
        return preferences.getString(KEY_PENDING_VIDEO_PATH, null);
    }

    /** The id of the video applied as wallpaper; null when unknown. */
    public void setVideoId(String videoId) {
        preferences.edit().putString(KEY_VIDEO_ID, videoId).apply();
    }

    public String getVideoId() {
        return preferences.getString(KEY_VIDEO_ID, null);
    }

    /**
     * The order the wallpaper playlist plays in: 1 newest first, 2 random, 3 one video (the play
     * key is its id), 4 one author (the play key is the user id); 0 until set.
     */
    public int getPlayMode() {
        // 0 matches none of the documented modes, which tells callers that no mode was chosen yet.
        return preferences.getInt(KEY_PLAY_MODE, 0);
    }

    public void setPlayMode(int mode) {
        preferences.edit().putInt(KEY_PLAY_MODE, mode).apply();
    }

    /** The video id or user id the play modes 3 and 4 play; "" until set. */
    public String getPlayKey() {
        // Meaningful only for modes 3 and 4; setPlayMode does not clear it, so under another mode
        // it may still hold an earlier id.
        return preferences.getString(KEY_PLAY_KEY, "");
    }

    public void setPlayKey(String key) {
        preferences.edit().putString(KEY_PLAY_KEY, key).apply();
    }

    /** Whether the stored subscriptions changed since a list showing them last loaded. */
    public boolean isSubscribeChanged() {
        return preferences.getBoolean(KEY_SUBSCRIBE_CHANGED, false);
    }

    /** Whether this app's wallpaper is the one in use, as stored by {@link #setUsing}. */
    public boolean isVideoPaperSet() {
        return preferences.getBoolean(KEY_USING, false);
    }

    /** Records that a playlist was applied through the host launcher. */
    public void setPlaylistApplied(boolean applied) {
        preferences.edit().putBoolean(KEY_PLAYLIST_APPLIED, applied).apply();
    }

    /** Whether the wallpaper video starts playing by itself; on until set. */
    public boolean isAutoPlayEnabled() {
        return preferences.getBoolean(KEY_AUTO_PLAY, true);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_AUTO_PLAY, enabled).apply();
    }

    /**
     * Read by isPauseOnLockEnabled, which defaults to true, so pausing stays on until this is
     * called with false.
     */
    public void setPauseOnLockEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_PAUSE_ON_LOCK, enabled).apply();
    }

    /** Whether the wallpaper video pauses while the screen is locked; on until set. */
    public boolean isPauseOnLockEnabled() {
        return preferences.getBoolean(KEY_PAUSE_ON_LOCK, true);
    }

    /** Whether the one-time set-up for that app version code has run. */
    public boolean isVersionInitialized(int versionCode) {
        // Example: versionCode 42 reads "version_initialized_42", which is false until it is set.
        return preferences.getBoolean(KEY_VERSION_INITIALIZED + versionCode, false);
    }

    /** Records the set-up of that version code; when done it also becomes the last version code. */
    public void setVersionInitialized(int versionCode, boolean initialized) {
        // Both values go into one editor and one apply, so the flag and the last version code are
        // written together. setVersionInitialized(42, false) clears only the flag and leaves the
        // last version code as it was.
        SharedPreferences.Editor editor = preferences.edit()
                .putBoolean(KEY_VERSION_INITIALIZED + versionCode, initialized);
        if (initialized) {
            editor.putInt(KEY_LAST_VERSION_CODE, versionCode);
        }
        editor.apply();
    }

    /** The version code whose set-up ran last; 0 on a fresh install. */
    public int getLastVersionCode() {
        return preferences.getInt(KEY_LAST_VERSION_CODE, 0);
    }

    /** Message id the "all messages" statistics count from; 0 counts from the first. */
    public int getLatestStartId() {
        return preferences.getInt(KEY_LATEST_START_ID, 0);
    }

    /** Time (seconds) after which the type-1 statistics count a message as unread; 0 counts from the first. */
    public int getType1StartId() {
        return preferences.getInt(KEY_TYPE1_START_ID, 0);
    }

    /**
     * Each start value is its own key; setting one leaves the type-4, type-4096 and total values
     * unchanged.
     */
    public void setType1StartId(int startId) {
        preferences.edit().putInt(KEY_TYPE1_START_ID, startId).apply();
    }

    /** Time (seconds) after which the type-4 statistics count a message as unread; 0 counts from the first. */
    public int getType4StartId() {
        return preferences.getInt(KEY_TYPE4_START_ID, 0);
    }

    public void setType4StartId(int startId) {
        preferences.edit().putInt(KEY_TYPE4_START_ID, startId).apply();
    }

    /** Time (seconds) after which the type-4096 statistics count a message as unread; 0 counts from the first. */
    public int getType4096StartId() {
        return preferences.getInt(KEY_TYPE4096_START_ID, 0);
    }

    public void setType4096StartId(int startId) {
        preferences.edit().putInt(KEY_TYPE4096_START_ID, startId).apply();
    }

    /** Time (seconds) after which the total statistics count a message as unread; 0 counts from the first. */
    public int getTotalStartId() {
        return preferences.getInt(KEY_TOTAL_START_ID, 0);
    }

    public void setTotalStartId(int startId) {
        preferences.edit().putInt(KEY_TOTAL_START_ID, startId).apply();
    }
}
