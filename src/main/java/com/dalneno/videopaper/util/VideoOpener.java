/*
 * Applies a subscribed video wallpaper. When no cached file exists for the id, file MD5 and zip
 * URI, the zip URI is handed to LiveWallpaperManager. Otherwise the play strategy is recorded from
 * a new Subscription and the current live wallpaper package is checked. If it is neither host
 * package, the local file is applied through VideoPaperRouter. If it is one of them, a VIEW intent
 * built by ApplyIntentBuilder goes to that host's plugin activity, with VideoPaperRouter as the
 * fallback when that fails.
 */
package com.dalneno.videopaper.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.livewallpaper.ApplyIntentBuilder;
import com.dalneno.corelib.livewallpaper.LiveWallpaperManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

public class VideoOpener {
    public static void openVideo(Context context, String zipUri, String zipMd5, String id, String uid, String fileMd5, String fileName, long subscribeTime, String downloadStat) {
        String localPath = VideoCacheUtils.findCachedPath(id, fileMd5, zipUri);
        if (TextUtils.isEmpty(localPath) || !FileUtils2.fileExists(localPath)) {
            LiveWallpaperManager.applyLiveWallpaper(context, id, zipUri);
        } else {
            // Concatenating with "" turns a null id or uid into the text null instead of throwing.
            PlayStrategyHelper.setPlayStrategy(Subscription.create(id + "", uid + "", zipMd5, zipUri, fileMd5, fileName, subscribeTime, downloadStat));
            String wallpaper = LiveWallpaperManager.getCurrentWallpaperPackage(context);
            if (!AppConstants.HOST_PACKAGE_PRIMARY.equals(wallpaper) && !AppConstants.HOST_PACKAGE_SECONDARY.equals(wallpaper)) {
                VideoPaperRouter.applyVideoPaperWithId(context, localPath, id + "");
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setComponent(new ComponentName(wallpaper,
                            "com.nd.hilauncherdev.videopaper.VideopaperPluginUriActivity"));
                    intent.setPackage(wallpaper);
                    // Each ad preference is encoded in the apply URI as 1 when on and -1 when off.
                    boolean isOpenAdsFirst = VideopaperPreferences.getInstance().isOpenAdsFirst();
                    boolean isOpenAdsFirstDoubleClick = VideopaperPreferences.getInstance().isOpenAdsFirstDoubleClick();
                    intent.setData(ApplyIntentBuilder.buildApplyUri(context,
                            1, 10, id, fileMd5, localPath, downloadStat, isOpenAdsFirst ? 1 : -1,
                            isOpenAdsFirstDoubleClick ? 1 : -1));
                    // NEW_TASK is required when starting an activity from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    VideoPaperRouter.applyVideoPaperWithId(context, localPath, id + "");
                }
            }
        }
    }
}
