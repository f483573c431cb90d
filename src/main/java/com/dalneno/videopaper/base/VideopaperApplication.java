/*
 * Sets up the app process. onCreate wires, in this order, the HTTP initializer, crash handler,
 * analytics, image loading, login helpers, ad and Weibo SDKs, location, device info, settings, the
 * activity lifecycle tracker, the event bus delegate and a receiver registrar. Several steps sit
 * in their own try/catch that prints the stack trace and continues, so one failing SDK does not
 * stop the rest. inBackground and startedActivityCount are shared with ActivityLifecycleTracker,
 * which calls onAppForeground and onAppBackground to log and flush analytics events. onTerminate
 * cancels the location job and unregisters what initBackgroundTasks registered.
 */
package com.dalneno.videopaper.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.boot.CoreBootstrap;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.settings.SettingsProvider;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.lbs.job.LocationJobManager;
import com.dalneno.lbs.manager.LbsManager;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.analytics.AnalyticsCallback;
import com.dalneno.videopaper.analytics.CvAnalysisCallback;
import com.dalneno.videopaper.api.VideoPaperInit;
import com.dalneno.videopaper.exception.CrashHandler;
import com.dalneno.videopaper.update.AppUpdater;
import com.dalneno.videopaper.upgrade.UpgradeInitializer;
import com.dalneno.videopaper.service.plugin.EventBusTransfer;
import com.dalneno.videopaper.wallpaper.ReceiverRegistrar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 壁纸精灵Application
 */

public class VideopaperApplication extends Application {
    /**
     * Set true by onAppBackground and false by onAppForeground. The tracker reads it to decide
     * whether a start means a return to the foreground.
     */
    boolean inBackground = false;
    /**
     * Number of activities between onStart and onStop, changed only by ActivityLifecycleTracker;
     * zero means no activity is started.
     */
    int startedActivityCount;
    /**
     * Assigned by initBackgroundTasks, the last step of onCreate, and unregistered in onTerminate.
     */
    private ReceiverRegistrar backgroundTaskManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs the HttpRequest2 initializer before CoreBootstrap and every SDK setup below
        // run.
        initCoreHooks();
        initCrashHandler();
        CoreBootstrap.initHttpParams(getApplicationContext());
        CoreBootstrap.initStatistics(getApplicationContext());
        initAnalytics(getApplicationContext());
        //初始化CvAnalysis
        initCvAnalysis(getApplicationContext());
        CoreBootstrap.installHooks(getApplicationContext());
        //初始化ImageLoader
        initImageLoader(getApplicationContext());
        //初始化SDK中的一些实用工具
        initCoreUtils();
        //初始化广告SDK
        initAdSdk();

        initWeiboSdk();
        //初始化定位相关功能
        initLocationService();
        //初始化设备相关
        initDeviceInfo(getApplicationContext());

        //加载配置
        SettingsProvider.loadSettings(getApplicationContext());
        registerLifecycleCallbacks();
        //初始化EventBus
        initEventBus();

        initBackgroundTasks();
    }

    private void initBackgroundTasks() {
        backgroundTaskManager = new ReceiverRegistrar(this);
        backgroundTaskManager.register();
    }

    private void initCoreHooks() {
        HttpRequest2.setInitializer(new VideoPaperInit());
    }

    @Override
    public void onTerminate() {
        // Cancels the job that initLocationService scheduled.
        LocationJobManager.getInstance().cancel(getApplicationContext());
        backgroundTaskManager.unregister();
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it follows super.attachBaseContext, and it
        // runs before onCreate so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    /**
     * 初始化位置相关的服务
     */
    private void initLocationService() {
        // The location manager is started with the app id, channel and mode and then stopped at
        // once. The LocationJobManager job is scheduled separately with false, and onTerminate
        // cancels it.
        LbsManager.getInstance().start(getApplicationContext(), AppConstants.APP_ID,
                AnalyticsAgent.getChannel(this), AppModeUtils.getMode());
        LbsManager.getInstance().stop();
        LocationJobManager.getInstance().schedule(getApplicationContext(), false);
    }

    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = null;
        // A failure building or applying the config is printed and onCreate continues.
        try {
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(ImageOptions.DEFAULT_OPTIONS)
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWeiboSdk() {
        // Catches Throwable, not only Exception, so errors such as a missing SDK class also leave
        // startup running.
        try {
            WbSdk.install(getApplicationContext(), new AuthInfo(getApplicationContext(), getString(R.string.sso_login_wb_appid), getString(R.string.weibo_oauth2_callback_url), null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化广告SDK
     */
    private void initAdSdk() {
        try {
            com.dalneno.corelib.ad.AdRouter.init(getApplicationContext());
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    /**
     * 初始化错误处理服务
     */
    private void initCrashHandler() {
        try {
            CrashHandler.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化SDK中的一些实用工具
     */
    public void initCoreUtils() {
        // LoginHelper.init runs on the calling thread before AppInitTask, which also calls
        // LoginHelper, is handed to TaskExecutor.
        LoginHelper.init(this);
        TaskExecutor.execute(new AppInitTask(this));
    }


    /**
     * 初始化CvAnalysis
     */
    private void initCvAnalysis(Context context) {
        try {
            // The callback is set before CvAnalysis.init, so it is already in place while init
            // runs.
            CvAnalysis.setAnInterface(new CvAnalysisCallback());
            CvAnalysis.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化统计SDK
     */
    private void initAnalytics(Context context) {
        try {
            // AnalyticsCallback is initialised with the context and installed as the agent's
            // callback before AnalyticsAgent.init.
            AnalyticsCallback.init(context);
            AnalyticsAgent.setCallback(new AnalyticsCallback());
            AnalyticsAgent.init(context);
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    /**
     * 初始化设备相关信息
     */
    public void initDeviceInfo(Context context) {
        // The three steps share one try block, so a failure in any of them skips the ones after
        // it.
        try {
            UpgradeInitializer.init(context);
            // The hot patch: fetches an offered patch, or applies one fetched before.
            AppUpdater.getInstance(context).checkForUpdate();
            // 尚未保存时写入设备信息
            if (VideopaperPreferences.getInstance().getDeviceFlag() == -1) {
                // The flag is written only while the stored value reads -1. After the first write
                // it is kept across launches, unless DeviceUtils itself returns -1.
                VideopaperPreferences.getInstance().setDeviceFlag(DeviceUtils.getDeviceFlag(context));
            }
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    /**
     * 注册Activity生命周期回调，实现统计功能
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    final void onAppForeground() {
        // Cleared before logging, so the tracker treats the app as in the foreground from here on.
        inBackground = false;
        Analytics.onEvent("EA01");
        Analytics.onEvent("EA02");
    }

    final void onAppBackground() {
        inBackground = true;
        Analytics.onEvent("EA04");
        // Flushes right after logging, so the background event just recorded is included.
        Analytics.flush();
    }

    /**
     * 初始化EventBus
     */
    public void initEventBus() {
        // EventManager.delegate is static, so this sets the delegate for the whole process.
        EventManager.delegate = new EventBusTransfer();
    }
}
