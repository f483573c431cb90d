/*
 * Sends analytics events through AnalyticsAgent at most once per 24 hours (86400000 ms) per group,
 * each group gated by its own SharedPrefsHelper time tag. Each block asks whether its tag was
 * recorded within that window; if not, it sends its events and then records the tag's time so
 * later calls in the window skip it. The tags are independent, so one group can fire while another
 * is still held back. The play-count group also zeroes the SettingsManager counters it has just
 * sent.
 */
package com.dalneno.corelib.analytics;

import android.content.Context;
import android.util.Log;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.FormatUtils;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;

/**
 * 功能：每天统计的东西，用sp记录上次统计时间，每天只上报一次
 */
public class DailyReport {

    //只统计一次的每日情况数据
    public static final String DAILY_ANATICS_MANAGER = "daily_anatics_manager";
    /**
     * 启动器在手机上的用户人数，分渠道上报
     */
    public static final String VIDEOPLAY_LIKE_DZ = "videoplay_bf_launcher";
    /**
     * 手机每日播放的视频总数，不区分渠道
     */
    public static final String VIDEOPLAY_BF_ALL = "videoplay_bf_all";
    //每天播放的黄页广告数
    public static final String VIDEOPLAY_VIDEO_FB = "videoplay_video_fb";
    //招商广告数
    public static final String VIDEOPLAY_VIDEO_FB_PUBLIC = "videoplay_video_fb_public";
    //品牌广告数
    public static final String VIDEOPLAY_VIDEO_FB_PRIVATE = "videoplay_video_fb_private";
    //用户订阅视频的数目
    public static final String VIDEOPLAY_SUBSCRIBE_USER = "videoplay_subscribe_user";
    //当前时间所有订阅视频的数目
    public static final String VIDEOPLAY_SUBSCRIBE_VIDEO = "videoplay_subscribe_video";

    /**
     * 每天定期收集信息
     *
     * @param context
     */
    public static void reportDaily(Context context) {
        if (!SharedPrefsHelper.isWithinPeriod(86400000L, "tag_last_log_pandahome2_installed")) {
            // recordTime sits after onEvent inside the try, so if the install check or the send
            // throws, no time is recorded and the next call tries again.
            try {
                boolean isInstallPandaHome2 = DeviceUtils.isAppInstalled(context,
                        AppConstants.PANDA_HOME_PACKAGE);
                Log.e("cxydebug", "log panda installed...[" + isInstallPandaHome2 + "]");
                AnalyticsAgent.onEvent(AppContext.getContext(), 21980001, isInstallPandaHome2 ? "y" : "n");
                SharedPrefsHelper.recordTime("tag_last_log_pandahome2_installed");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!SharedPrefsHelper.isWithinPeriod(86400000L, DailyReport.DAILY_ANATICS_MANAGER)) {
            try {
                int videoplay_video_fb_public = SettingsManager.getInstance(context).getVideoFbPublicCount();
                int videoplay_bf_launcher = SettingsManager.getInstance(context).getLauncherPlayCount();
                // The total is the sum of the two stored counters; for example, 3 public plays and
                // 5 launcher plays report 5 and 8.
                int videoplay_bf_all = videoplay_video_fb_public + videoplay_bf_launcher;

                AnalyticsAgent.onEvent(AppContext.getContext(), 22080001, "" + videoplay_bf_launcher);
                AnalyticsAgent.onEvent(AppContext.getContext(), 22080002, "" + videoplay_bf_all);

                Log.e("xqx", "daily anatics:" + videoplay_bf_launcher + "====VIDEOPLAY_BF_ALL:" + videoplay_bf_all);
                //已上报的计数清零
                if (videoplay_bf_launcher > 0) SettingsManager.getInstance(context).setLauncherPlayCount(0);
                // Counters are zeroed only after both events are sent, so the next report counts
                // only new plays; skipping the reset would send the same plays again. A counter
                // that is already zero is left alone.
                if (videoplay_video_fb_public > 0) SettingsManager.getInstance(context).setVideoFbPublicCount(0);
                // The tag is recorded last, so an exception in the sends or resets leaves the
                // block to run again on the next call, which may resend the events.
                SharedPrefsHelper.recordTime(DailyReport.DAILY_ANATICS_MANAGER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //每日报一次声音状态
        if (!SharedPrefsHelper.isWithinPeriod(86400000L, "tag_daily_report_sound_switch_state")) {
            // This block has no try, so an exception here reaches the caller and the sound tag is
            // not recorded.
            AnalyticsAgent.onEvent(AppContext.getContext(), 23180009
                    , SettingsManager.getInstance(context).isSoundOn() ? String.valueOf(1) : String.valueOf(0));

            SharedPrefsHelper.recordTime("tag_daily_report_sound_switch_state");
        }
    }

    /**
     * 每天上报一次用户性别年龄
     * @param gender 性别
     * @param age 年龄
     */
    public static void reportUserSexAge(Context context, String gender, int age) {
        // Returns early inside the window; otherwise both events are sent before the tag is
        // recorded.
        if (SharedPrefsHelper.isWithinPeriod(86400000L, "tag_daily_report_user_sex_age")) return;

        AnalyticsAgent.onEvent(AppContext.getContext(), 25000002, FormatUtils.formatSex(gender));
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000003, FormatUtils.formatAge(age));

        SharedPrefsHelper.recordTime("tag_daily_report_user_sex_age");
    }

    /**
     * 每天上报一次消息统计数据
     * @param reminder 提醒类型消息数
     * @param alarm    闹钟消息数
     * @param appUp    应用更新消息数
     * @param other    其他消息数
     */
    public static void reportMessageCount(int reminder, int alarm, int appUp, int other) {
        // Takes no Context; the event calls use AppContext.getContext(). The four counts are sent
        // as decimal strings.
        if (SharedPrefsHelper.isWithinPeriod(86400000L, "tag_daily_report_message_count")) return;

        AnalyticsAgent.onEvent(AppContext.getContext(), 25000201, String.valueOf(reminder));
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000202, String.valueOf(alarm));
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000203, String.valueOf(appUp));
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000204, String.valueOf(other));

        SharedPrefsHelper.recordTime("tag_daily_report_message_count");
    }
}
