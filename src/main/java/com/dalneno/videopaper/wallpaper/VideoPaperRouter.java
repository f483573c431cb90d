/*
 * Routes deep-link URIs and in-app requests to wallpaper actions and screens. handleUri checks the
 * scheme, parses the authority into IntentData, and dispatchAction switches on its act string:
 * apply a video file, set a static wallpaper, look up a third-party video, or forward to
 * MainActivity and detail screens. Applying a video writes the path to SettingsManager. If this
 * package already owns the live wallpaper, it notifies it by event. Otherwise it opens the system
 * live-wallpaper screen, falling back to the chooser and then a toast. The static applyInProgress
 * flag is raised for that system screen and cleared by onUsingChanged.
 */
package com.dalneno.videopaper.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.intent.IntentParser;
import com.dalneno.corelib.intent.IntentParser.IntentData;
import com.dalneno.corelib.livewallpaper.LiveWallpaperManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.settings.SettingsProvider;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.NativeDetailActivity;
import com.dalneno.videopaper.activity.SettingsActivity;
import com.dalneno.videopaper.activity.TagSubListActivity;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.util.VideoFetcher;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.personalcenter.PersonalCenterMainActivity;
import com.dalneno.videopaper.service.VideoLauncher;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.service.plugin.WallpaperSetter;

import java.io.File;
import java.util.List;

public class VideoPaperRouter extends IntentParser {
    /**
     * One shared handler for the whole process; getActionHandler always returns this same
     * instance.
     */
    private static ActionHandler actionHandler = new ActionHandler();
    /**
     * Raised only when applyVideoPaperWithId sends the user to the system screen, and lowered only
     * by onUsingChanged(true).
     */
    public static boolean applyInProgress = false;

    public static ActionHandler getActionHandler() {
        return actionHandler;
    }

    public static final void handleUri(Context context, Uri data) {
        String scheme = data.getScheme();
        // Only URIs whose scheme equals the action_scheme string resource are handled. The
        // still-encoded authority is both parsed and passed along, so forwarded actions hand
        // MainActivity the exact raw payload. A null parse result drops the URI silently.
        if (context.getString(R.string.action_scheme).equals(scheme)) {
            String encodedAuthority = data.getEncodedAuthority();
            IntentData intentData = IntentParser.parse(encodedAuthority);
            if (intentData != null) {
                dispatchAction(context, intentData, encodedAuthority);
            }
        }
    }

    private static final void dispatchAction(Context context, IntentData data, String encodedData) {
        // A null or empty act ends here, before fromType is recorded.
        if (TextUtils.isEmpty(data.act)) return;

        // Recorded before branching, so every non-empty action stores its origin, even one that
        // matches no branch below.
        SettingsManager.getInstance(context).setFromType(data.fromType);

        String action = data.act;
        if ("action.apply".equals(action)) {
            String uri = data.uri;
            // The file must exist before any preference changes; a missing file only shows a
            // toast.
            if (!FileUtils2.fileExists(uri)) {
                ToastUtils.showToast(context.getString(R.string.file_not_found));
            } else {
                // In the launcher environment the playlist is switched on only for type 2.
                // Elsewhere it is switched on when the path lies under /PandaHome2/Themes/. Both
                // branches set the same three preferences, save, reset the play strategy and post
                // event_playlist_change before the apply below.
                if (DeviceUtils.isLauncherEnvironment(context)) {
                    if (data.type == 2) {
                        VideopaperPreferences.getInstance().setPlaylistEnabled(true);
                        VideopaperPreferences.getInstance().setPlaylistApplied(true);
                        VideopaperPreferences.getInstance().setPlayMode(3);
                        VideopaperPreferences.getInstance().save();
                        PlayStrategyHelper.resetPlayStrategy();
                        EventManager.getInstance().post("event_playlist_change", null);
                    }
                } else if (uri.contains("/PandaHome2/Themes/")) {
                    VideopaperPreferences.getInstance().setPlaylistApplied(true);
                    VideopaperPreferences.getInstance().setPlaylistEnabled(true);
                    VideopaperPreferences.getInstance().setPlayMode(3);
                    VideopaperPreferences.getInstance().save();
                    PlayStrategyHelper.resetPlayStrategy();
                    EventManager.getInstance().post("event_playlist_change", null);
                }
                // The action string goes into the slot ApplyCallback fills with item.identifier.
                // applyVideoPaperWithId compares the play strategy's identifier with
                // "action.apply" to decide whether to go to the home screen once the wallpaper is
                // already active.
                PlayStrategyHelper.setPlayStrategy(Subscription.create("", "", null, uri, action, null, 0L, null));
                applyVideoPaper(context, uri);
            }

        } else if ("intent.apply.static.wallpaper".equals(action)) {
            // The max set count is refreshed from SettingsProvider before the static set. Only a
            // successful set opens the live wallpaper screen with an empty path and records the
            // time.
            int maxSets = SettingsProvider.queryMaxSetCount(context);
            SettingsManager.getInstance(context).setMaxSetCount(maxSets);
            if (WallpaperSetter.setStaticWallpaper(context, data.thumbUri, data.showToast)) {
                setLiveWallpaper(context, "");
                SharedPrefsHelper.recordTime("tag_set_wallpaper_by_static_img");
            }
        } else if ("intent.videopaper.third.part".equals(action)) {
            String uri = data.uri;
            String resourceId = data.resId;
            if (!FileUtils2.fileExists(uri)) {
                ToastUtils.showToast(context.getString(R.string.file_not_found));
            } else {
                // The same uri is applied whether or not resourceId yields a video; the callback
                // only decides how the play strategy is filled.
                VideoFetcher.fetchVideo(context, resourceId, new ApplyCallback(context, uri, resourceId, action));
            }
        } else if ("intent.videopaper.local.list".equals(action)) {
            ToastUtils.showToast(context.getString(R.string.open_local_list));

        } else if ("intent.videopaper.online.detail".equals(action)) {
            // Forwarded actions pass the action name and the raw encoded authority, which
            // openMainWithExtras nests under extra_action_event.
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("data", encodedData);
            openMainWithExtras(bundle);

        } else if ("intent.videopaper.third.part.online.detail".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("data", encodedData);
            openMainWithExtras(bundle);

        } else if ("intent.videopaper.main".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("data", encodedData);
            openMainWithExtras(bundle);

        } else if ("intent.videopaper.theme.about".equals(action)) {
            // Sets the image at data.uri as the static system wallpaper; every failure is caught
            // inside setWallpaperBitmap.
            setWallpaperBitmap(context, data.uri);
        } else if ("intent.videopaper.stars.list".equals(action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("data", encodedData);
            openMainWithExtras(bundle);

        } else if ("intent.user.detail".equals(action)) {
            try {
                // A non-numeric or null resId throws here; the exception is caught and printed,
                // and no screen opens.
                long userId = Long.parseLong(data.resId);
                PersonalCenterMainActivity.start(context, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("intent.video.list".equals(action)) {
            VideoDetailLauncher.launchVideoDetailWithType(context, data.videoIds, data.startVideoIndex, data.pageIndex, data.fromType);

        } else if ("intent.video.list.append.current".equals(action)) {
            VideoDetailLauncher.launchCustomThemeVideoDetail(context, data.videoIds, data.fromType);

        } else if ("action.set.system.videopaper".equals(action)) {
            setLiveWallpaper(context, "");

        } else if ("action.setting.activity".equals(action)) {
            ActivityJumpUtils.startActivity(context, new Intent(context, SettingsActivity.class));
        }
    }

    // tmId 为 2 时提示找不到资源，为 4 时打开标签明星列表，其余按资源ID打开视频详情
    public static void openResource(int tmId, String title, String secondTitle, String identifier, String resourceId) {
        try {
            if (2 == tmId) {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
            } else if (4 == tmId) {
                Intent intent = new Intent();
                intent.setClass(AppContext.getContext(), TagSubListActivity.class);
                // resourceId is passed as the tag ids and title as the tag name.
                // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an
                // activity, starts it.
                intent.putExtra("extra_tag_ids", resourceId);
                intent.putExtra("extra_tag_name", title);
                intent.putExtra("extra_tag_stars_list", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
            } else {
                long theVideoId = 0L;
                try {
                    // The fallback is 0, so an unparseable id ends the same way as a zero or
                    // negative one: with the not-found toast, e.g. "abc" gives 0 and the toast.
                    theVideoId = NumberFormatUtil.parseLong(resourceId, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (theVideoId > 0) {
                    VideoDetailLauncher.launchVideoDetail(AppContext.getContext(), theVideoId, false);
                }else{
                    ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the id like openResource: unparseable, zero or negative ids show the not-found toast
     * instead of opening the detail.
     */
    public static void openDetailById(String videoId) {
        try {
            long theVideoId = 0L;
            try {
                theVideoId = NumberFormatUtil.parseLong(videoId, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (theVideoId > 0) {
                VideoDetailLauncher.launchVideoDetail(AppContext.getContext(), theVideoId, false);
            } else {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the detail screen on the videos around startVideo; dataType is the source of the list
    // (AnalyticsSource/VideoSource value).
    public static void openVideoList(int tmId, String title, String secondTitle, String identifier, String resourceId,
                                     List<VideoItem> videos, VideoItem startVideo, int dataType) {
        try {
            Intent intent = new Intent();
            // tmId 2 means no resource, as in openResource. Any other value opens the detail on
            // the given list starting at startVideo, with page index 0.
            if (2 == tmId) {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
            } else {
                VideoDetailLauncher.launchVideoDetailNearby(AppContext.getContext(), videos, startVideo, dataType, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Like openVideoList, also passing the index of the page the video was picked on.
    public static void openVideoListAt(
            int tmId, String title, String secondTitle, String identifier, String resourceId,
            List<VideoItem> videos, VideoItem startVideo, int pageIndex, int dataType) {
        try {
            Intent intent = new Intent();
            if (2 == tmId) {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
            } else {
                // Unlike openVideoList, the caller's pageIndex is passed through instead of 0.
                VideoDetailLauncher.launchVideoDetailNearby(AppContext.getContext(), videos, startVideo, dataType, pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDetail(Context context, int tmId, int openTmId, int openTmType, long openCode, int fromType) {
        VideoDetailLauncher.launchVideoDetailByKeyword(context, tmId, openTmId, openTmType, openCode, fromType);
    }

    public static void openNativeDetail(int tmId, String title, String secondTitle, String identifier, String resourceId) {
        try {
            Intent intent = new Intent();

            if (2 == tmId) {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.can_not_found_resource_info));
            } else {
                // Extras do not follow parameter names: secondTitle is sent as extra_res_id and
                // resourceId as extra_local_path.
                intent.setClass(AppContext.getContext(), NativeDetailActivity.class);
                intent.putExtra("extra_title", title);
                intent.putExtra("extra_identifier", identifier);
                intent.putExtra("extra_res_id", secondTitle);
                intent.putExtra("extra_local_path", resourceId);
            }
            ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies without a video id, so the id stored in SettingsManager becomes null.
     */
    public static void applyVideoPaper(Context context, String videoPath) {
        applyVideoPaperWithId(context, videoPath, null);
    }

    public static void applyVideoPaperWithId(Context context, String videoPath, String videoId) {
        // Below Jelly Bean nothing is applied, logged or stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
        AnalyticsAgent.onEvent(context, 10000005, "unit");

        // These writes happen before the ownership check, so the new path and id are stored in
        // both branches below; the wallpaper source is cleared each time.
        SettingsManager.getInstance(context).setWallpaperSource("");
        SettingsManager.getInstance(context).setVideoPath(videoPath);
        SettingsManager.getInstance(context).setPendingVideoPath(videoPath);
        SettingsManager.getInstance(context).setVideoId(videoId);
        String currentWallpaper = LiveWallpaperManager.getCurrentWallpaperPackage(context);
        // If this package is the current live wallpaper, no system screen is needed. The path and
        // id are posted as event_apply_videopaper, and only a play strategy whose identifier is
        // action.apply also sends the user home.
        if (!TextUtils.isEmpty(currentWallpaper) && context.getPackageName().equals(currentWallpaper)) {
            Analytics.onEvent("DP04");
            Bundle data = new Bundle();
            data.putString("data", videoPath);
            data.putString("videoId", videoId);
            EventManager.getInstance().post("event_apply_videopaper", data);

            Subscription subscription = PlayStrategyHelper.getPlayStrategy();
            if (subscription != null && "action.apply".equals(subscription.identifier)) {
                goToHomeScreen();
            }
        } else {
            // Raised before the screen opens and left raised even if setLiveWallpaper returns
            // false, until onUsingChanged(true) lowers it.
            applyInProgress = true;
            Analytics.onEvent("DP05");
            setLiveWallpaper(context, videoPath);
        }
    }

    /**
     * Called before the "this app's wallpaper is in use" setting changes. Once the wallpaper is in
     * use, an apply that went through the system's live wallpaper screen is over.
     */
    public static void onUsingChanged(Context context, boolean using) {
        // Only a change to using clears the flag; false leaves it unchanged.
        if (using) {
            applyInProgress = false;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean setLiveWallpaper(Context context, String videoPath) {
        // Tries three tiers in order: the change-live-wallpaper screen with VideoLauncher
        // preselected, then the generic live wallpaper chooser, then a toast. A screen is started
        // only after queryIntentActivities finds an activity for it.
        boolean flag = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // Built from the application context, so the preselected component is always this
                // package's VideoLauncher whatever context is passed.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(AppContext.getContext(), VideoLauncher.class));
                List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
                if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                    context.startActivity(intent);
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!flag) {
            try {
                // Caught separately so that a throw from the chooser still falls through to the
                // toast.
                flag = openWallpaperChooser(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!flag) {
            // Reached when neither screen was started, including when both attempts threw.
            AppContext.post(new UnsupportedWallpaperToast());
        }

        return flag;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    private static boolean openWallpaperChooser(Context context) {
        // Exceptions are not caught here; setLiveWallpaper wraps this call and catches them.
        boolean isAvailable = false;
        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
            context.startActivity(intent);
            isAvailable = true;
        }
        return isAvailable;
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        try {
            // Sets the preference, posts event_sound_switcher_changed, then pushes the value out;
            // an exception at any step is printed and skips the remaining steps.
            VideopaperPreferences.getInstance().setSoundOn(enabled);
            EventManager.getInstance().post("event_sound_switcher_changed", null);
            // The host launcher's wallpaper plays with the same sound setting.
            SettingsProvider.pushSoundOn(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAutoPlay(Context context, boolean enabled) {
        try {
            VideopaperPreferences.getInstance().setAutoPlayEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPauseOnLock(Context context, boolean enabled) {
        try {
            VideopaperPreferences.getInstance().setPauseOnLockEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setShowNotification(Context context, boolean enabled) {
        try {
            VideopaperPreferences.getInstance().setCommentPermissionAllowed(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goToHomeScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If HOST_PACKAGE_PRIMARY is installed, the home intent is limited to that package, so its
        // home screen opens rather than a chooser or another launcher. Otherwise any home app may
        // take it.
        if (DeviceUtils.isAppInstalled(AppContext.getContext(), AppConstants.HOST_PACKAGE_PRIMARY)) {
            intent.setPackage(AppConstants.HOST_PACKAGE_PRIMARY);
        }
        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
    }

    public static void openMainTab(int index) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the application context starts the activity; the tab index
        // travels as extra_select_tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContext.getContext(), MainActivity.class);
        intent.putExtra("extra_select_tab", index);
        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
    }

    public static void openMainWithExtras(Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContext.getContext(), MainActivity.class);
        // The whole bundle is nested as one extra under extra_action_event, not merged into the
        // intent's own extras.
        intent.putExtra("extra_action_event", extras);
        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
    }

    public static void setWallpaperBitmap(Context context, String filePath) {
        try {
            // An empty path, a missing file or an image decodeFile cannot read (null) all end with
            // nothing set and no error shown.
            if (!TextUtils.isEmpty(filePath)) {
                Bitmap bitmap = null;
                File file = new File(filePath);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
                if (bitmap != null) {
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    // setBitmap is done with the bitmap once it returns, so it is recycled at
                    // once. If setBitmap throws, the recycle is skipped.
                    if (!bitmap.isRecycled()) bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开录制界面
     */
    public static void openRecorder(Activity context, int from) {
        // A null activity falls back to the application context; the caller's from value travels
        // as extra_from.
        Context targetCxt = context != null ? context : AppContext.getContext();
        Intent intent = new Intent();
        intent.putExtra("extra_from", from);
        intent.setClass(targetCxt, RecorderActivity.class);
        ActivityJumpUtils.startActivity(targetCxt, intent);
    }
}
