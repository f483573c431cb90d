/*
 * Host activity that every launcher intent targets. It reads the plugin class name and an optional
 * minimum plugin version from its intent, then loads the video plugin jar through the base
 * transfer class. Its constants are the extra keys and code values shared by the launchers and the
 * plugin screens.
 */
package com.dalneno.videopaper.detail;

import android.text.TextUtils;

import com.nd.hilauncherdev.dynamic.Transfer.BaseTransferActivity;

/**
 * 包 名 ：com.dalneno.videopaper.detail
 * 描 述 ：详情页插件化容器页
 */

public class VideopaperPluginActivity extends BaseTransferActivity {

    public static final String INTENG_TAG_START_VIDEO_INDEX = "VIDEO_START_INDEX";//java.lang.Integer 从第N条视频开始播放
    public static final String INTENT_TAG_IDS = "VIDEO_IDS";//long[] 所有id，后台动态主题id就是服务器id
    public static final String INTENT_TAG_FROM_TYPE_PAGE_INDEX = "INTENT_TAG_FROM_TYPE_PAGE_INDEX";//java.lang.Integer 最后上传一条日志用，选中哪一页的索引
    /**
     * Holds one of the FROM_TYPE_* codes below; launchVideoDetailWithType and
     * launchCustomThemeVideoDetail write the caller's value here.
     */
    public static final String VIDEO_FROM_TYPE = "VIDEO_FROM_TYPE";
    public static final String INTENT_ACTION ="intent_action";
    //默认0
    public static final int FROM_TYPE_DEFAULT = 0;//默认
    //桌面双击屏幕上传1
    public static final int FROM_TYPE_91_ZHUOMIAN_DOUBLE_CLICK = 1;
    //右滑打开的右屏百宝箱
    public static final int FROM_TYPE_91_ZHUOMIAN_SWIPE_RIGHT = 2;
    //导航打开
    public static final int FROM_TYPE_91_ZHUOMIAN_NAVIGATION = 3;
    //解锁屏后进入锁屏，上传4
    public static final int FROM_TYPE_91_LOCKER = 4;
    //锁屏海外的上传5
    public static final int FROM_TYPE_91_LOCKER_OVERSEAS = 5;
    //新版桌面双击
    public static final int FROM_TYPE_91_LAUNCHER_DOUBLE_CLICK = 6;
    //新版桌面右滑菜单进入
    public static final int FROM_TYPE_91_LAUNCHER_SWIPE_RIGHT = 7;
    //主版右滑菜单内点击动态壁纸
    public static final int FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_SWIPE_RIGHT_RIGHT = 8;
    //主版老版壁纸引导打开,视频引导连续双击屏幕
    public static final int FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_DOUBLE_CLICK = 9;
    //视频壁纸app内打开
    public static final int FROM_TYPE_VIDEOPAPER_APP = 10;
    //主版一键装机推荐
    public static final int FROM_TYPE_91_ZHUOMIAN_RECOMMEND_ICON= 11;
    //桌面主版新手教程引导设置动态壁纸
    public static final int FROM_TYPE_91_ZHUOMIAN_GUIDE_SET_WALLPAPER = 12;
    //APP内动态壁纸服务，桌面新手教程设置动态壁纸
    public static final int FROM_TYPE_APP_WALLPAPER_SERVICE_DOUBLE_CLICK = 13;
    //APP内动态壁纸服务，右滑菜单打开
    public static final int FROM_TYPE_APP_WALLPAPER_SERVICE_RIGHT_RIGHT = 14;

    //模式、全屏、换方式、调整等操作
    public static final int ACTION_VIDEO_LIST = 1;
    //瀑布流
    public static final int ACTION_MAIN = 100;
    //应用静态壁纸
    public static final int ACTION_VIDEO_APPLY_STATIC_WALLPAPER = 2;
    //应用动态壁纸
    public static final int ACTION_VIDEO_APPLY_VIDEO = 3;

    /**
     * Key for an int minimum plugin version; launchPlugin applies it only when it is above 0.
     */
    public static final String INTENT_MINUM_PLUGIN_VERSION = "intent_minum_plugin_version";

    public static String pluginPackageName =  "com.dalneno.videopaper.plugin";

    @Override
    public void onPluginFinish() {

    }

    @Override
    public void launchPlugin() {
        // An absent or empty class name falls back to the plugin's URI dispatch activity. It is
        // written back into the same intent so the loader reads it from there.
        if (TextUtils.isEmpty(getIntent().getStringExtra("pluginLoaderActivity.MainClassName"))) {
            getIntent().putExtra("pluginLoaderActivity.MainClassName",
                    "com.video.dalneno.videopaper.plugin.activity.PluginUriDispatchActivity");
        }
        // A missing extra reads as 0, which leaves the base class's minimum version unchanged.
        int minVersion = getIntent().getIntExtra(INTENT_MINUM_PLUGIN_VERSION, 0);
        if (minVersion > 0) {
            this.setMinPluginVersion(minVersion);
        }
        // Loads by literal package and jar names, not through pluginPackageName.
        loadPlugin("com.dalneno.videopaper.plugin","com.dalneno.videopaper.plugin.jar");
    }
}
