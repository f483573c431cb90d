/*
 * Drives start-up steps of the wallpaper settings screen: slow work goes to TaskExecutor tasks
 * that report back to uiHandler or a callback via AppContext.post. Repeat work is throttled by
 * SharedPrefsHelper time windows or a one-time flag, and fetchWallpaperList is guarded by the
 * initialized field.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.livewallpaper.LiveWallpaperManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.video.VideoPlayer;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.videopaper.upgrade.UpgradeInfo;
import com.dalneno.videopaper.upgrade.UpgradeManager;
import com.dalneno.videopaper.util.VideoOpener;

import java.util.List;

public class WallpaperStartupManager {
    PaperSettingView uiHandler;
    VideoPlayer videoCache;

    /**
     * Set by the first fetchWallpaperList call that has a callback; this class never sets it back
     * to false.
     */
    volatile boolean initialized = false;

    public WallpaperStartupManager(PaperSettingView uiHandler) {
        this.uiHandler = uiHandler;
        this.videoCache = new VideoPlayer(uiHandler.getContext());
    }

    public void scheduleStartup(Context context) {
        TaskExecutor.execute(new ScreenSizeTask(this, context));
    }

    /**
     * Shows the upgrade saved from the last server answer, but only when it is marked forced;
     * unparsable saved XML gives null and nothing is shown.
     */
    public void applyFirstWallpaper(Context context) {
        UpgradeInfo info = UpgradeManager.getInstance().loadLocalUpgradeInfo(context);
        if (info != null && info.isForced) {
            this.uiHandler.showUpgradeInfo(info);
        }
    }

    public void checkUpgradeOnStart(Context context) {
        // 64800000 ms is 18 hours; the time is recorded by UpgradeRequestTask only when the server
        // answers, so failed checks are retried at the next start.
        if (!SharedPrefsHelper.isWithinPeriod(64800000L, PrefKeys.KEY_UPGRADE_CHECK)) {
            UpgradeManager.getInstance().checkUpdate(context, new UpgradeCheckListener(this));
        }
    }

    public void loadRemoteWallpapers() {
        TaskExecutor.execute(new LoadWallpapersTask(this));
    }

    public void fetchWallpaperList(final DataCallback<AccessFlags> callback) {
        // A null callback leaves the flag untouched, so a later call with a callback still runs.
        if (callback != null && !initialized) {
            initialized = true;
            callback.onComplete();
            TaskExecutor.execute(new FetchWallpapersTask(this, callback));
        }
    }

    public void scheduleDailyCheck() {
        // 21600000 ms is 6 hours, a shorter window than the upgrade check.
        if (!SharedPrefsHelper.isWithinPeriod(21600000L, PrefKeys.KEY_PERIODIC_CHECK)) {
            TaskExecutor.execute(new InitVideoPaperTask(this));
        }
    }

    public void setWallpaperOnFirstStart(Context context) {
        // One-shot: the flag is set after the attempt whatever its outcome, including an exception
        // or no usable subscription, so the attempt is not repeated.
        if (!SharedPrefsHelper.hasFlag("tag_set_wallpaper_when_first_start")) {
            String current = LiveWallpaperManager.getCurrentWallpaperPackage(context);
            if (!(AppConstants.VIDEO_PAPER_PACKAGE.equals(current) || AppConstants.LEGACY_VIDEO_PAPER_PACKAGE.equals(current) || context.getPackageName().equals(current))) {
                try {
                    List<Subscription> subscriptions = SubscribeDatabase.getInstance().getAll();
                    if (subscriptions != null && subscriptions.size() > 0) {
                        for (int i = 0; i < subscriptions.size(); i++) {
                            Subscription temp = subscriptions.get(i);
                            // Opens the first subscription that has a video URL and stops; entries
                            // without one are passed over.
                            if (!TextUtils.isEmpty(temp.videoUrl)) {
                                VideoOpener.openVideo(context, temp.videoUrl, temp.videoThumb, temp.videoId, temp.userId, temp.identifier, temp.videoMd5, temp.videoLength, temp.videoTitle);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SharedPrefsHelper.setFlag("tag_set_wallpaper_when_first_start");
        }
    }

}
