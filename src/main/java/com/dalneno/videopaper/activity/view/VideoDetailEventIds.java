/*
 * Holds intent extra keys, the numeric codes for where the video detail screen was opened from,
 * and static slots for analytics ids. It maps a source code to four analytics event ids.
 * getEventIds uses AnalyticsSource.currentSourceId as the second key and delegates to
 * getEventIdsFor. Each call returns a new four-element array ordered play-true, play-false,
 * duration, contribute. eventId and eventSubId are shared mutable statics that the player listener
 * reads when a play completes.
 */
package com.dalneno.videopaper.activity.view;

import com.dalneno.corelib.analytics.AnalyticsSource;

public class VideoDetailEventIds {

    public static final String VIDEO_FROM_TYPE = "VIDEO_FROM_TYPE";
    public final static String INTENT_TAG_FROM_TYPE_PAGE_INDEX = "INTENT_TAG_FROM_TYPE_PAGE_INDEX";
    public final static String INTENT_TAG_FROM_TYPE_KEYWORDS = "INTENT_TAG_FROM_TYPE_KEYWORDS";

    // 默认值
    public final static int FROM_TYPE_DEFAULT = 0;
    // 双击来源
    public final static int FROM_TYPE_91_ZHUOMIAN_DOUBLE_CLICK = 1;
    // 右滑来源
    public final static int FROM_TYPE_91_ZHUOMIAN_SWIPE_RIGHT = 2;
    // 导航栏来源
    public final static int FROM_TYPE_91_ZHUOMIAN_NAVIGATION = 3;

    /**
     * Codes are not declared in numeric order. Codes 4, 5 and 12 have no branch in getEventIdsFor,
     * so they map to all-zero ids.
     */
    public final static int FROM_TYPE_91_LOCKER = 4;
    public final static int FROM_TYPE_91_LOCKER_OVERSEAS = 5;

    /**
     * Codes 10 and 0 share one branch, where the ids also depend on the source event id.
     */
    public final static int FROM_TYPE_VIDEOPAPER_APP = 10;
    public final static int FROM_TYPE_91_LAUNCHER_DOUBLE_CLICK = 6;
    public final static int FROM_TYPE_91_LAUNCHER_SWIPE_RIGHT = 7;

    public static final int FROM_TYPE_91_ZHUOMIAN_RECOMMEND_ICON = 11;

    // 右滑来源
    public final static int FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_SWIPE_RIGHT_RIGHT = 8;
    // 双击来源
    public final static int FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_DOUBLE_CLICK = 9;
    public final static int FROM_TYPE_91_ZHUOMIAN_GUIDE_SET_WALLPAPER = 12;
    // 双击来源
    public final static int FROM_TYPE_APP_WALLPAPER_SERVICE_DOUBLE_CLICK = 13;
    // 右滑来源
    public final static int FROM_TYPE_APP_WALLPAPER_SERVICE_RIGHT_RIGHT = 14;

    /**
     * Static, so one value is shared by every detail screen in the process. The player listener
     * submits its extra show event only when eventId and eventSubId are both non-zero.
     */
    public static int eventId;

    public static int eventSubId;

    /**
     * Inside getEventIdsFor, the parameter of the same name shadows this field, so the branch
     * there compares the argument.
     */
    public static int sourceEventId;

    public static final String INTENG_TAG_SHOW_COMMENT = "VIDEO_SHOW_COMMENT";

    public static final String INTENT_TAG_IDS = "VIDEO_IDS";
    public static final String INTENT_TAG_DATA_TYPE = "VIDEO_DATA_TYPE";
    public static final String INTENG_TAG_START_VIDEO_INDEX = "VIDEO_START_INDEX";
    public static final String INTENT_TAG_LAUNCHER_MODE = "LAUNCHER_MODE";

    /**
     * 按当前来源获取视频详情统计事件ID
     */
    public static int[] getEventIds(int fromType) {
        // The current source id is read at call time, so for codes 0 and 10 the same fromType can
        // yield different ids as that source changes.
        return getEventIdsFor(fromType, AnalyticsSource.currentSourceId);
    }

    /**
     * 获取视频详情统计事件ID，未知来源时全部为0
     */
    public static int[] getEventIdsFor(int fromType, int sourceEventId) {
        // Slots are filled in a fixed order: [0] play-true, [1] play-false, [2] duration, [3]
        // contribute.
        int[] ids = new int[4];
        int playTrue;
        int playFalse;
        int durationId;
        int contributeId;

        // Paired cases share one id set. For example, code 7 falls through to the same branch as
        // 2, so both return the swipe-right ids.
        switch (fromType) {
            case VideoDetailEventIds.FROM_TYPE_91_ZHUOMIAN_DOUBLE_CLICK:
            case VideoDetailEventIds.FROM_TYPE_91_LAUNCHER_DOUBLE_CLICK:
                playTrue = 98030044;
                playFalse = 98030045;
                durationId = 98030046;
                contributeId = 98030065;
                break;
            case VideoDetailEventIds.FROM_TYPE_91_ZHUOMIAN_NAVIGATION:
                playTrue = 98030047;
                playFalse = 98030048;
                durationId = 98030049;
                contributeId = 98030068;
                break;
            case VideoDetailEventIds.FROM_TYPE_91_ZHUOMIAN_RECOMMEND_ICON:
                playTrue = 98030053;
                playFalse = 98030054;
                durationId = 98030055;
                contributeId = 98030070;
                break;
            case VideoDetailEventIds.FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_DOUBLE_CLICK:
                playTrue = 98030056;
                playFalse = 98030057;
                durationId = 98030058;
                contributeId = 98030071;
                break;
            case VideoDetailEventIds.FROM_TYPE_APP_WALLPAPER_SERVICE_DOUBLE_CLICK:
                playTrue = 98030059;
                playFalse = 98030060;
                durationId = 98030061;
                contributeId = 98030072;
                break;
            case VideoDetailEventIds.FROM_TYPE_APP_WALLPAPER_SERVICE_RIGHT_RIGHT:
                playTrue = 98030062;
                playFalse = 98030063;
                durationId = 98030064;
                contributeId = 98030073;
                break;
            case VideoDetailEventIds.FROM_TYPE_ZHUOMIAN_WALLPAPER_SERVICE_SWIPE_RIGHT_RIGHT:
                playTrue = 98030050;
                playFalse = 98030051;
                durationId = 98030052;
                contributeId = 98030069;
                break;
            case VideoDetailEventIds.FROM_TYPE_91_ZHUOMIAN_SWIPE_RIGHT:
            case VideoDetailEventIds.FROM_TYPE_91_LAUNCHER_SWIPE_RIGHT:
                playTrue = 98030041;
                playFalse = 98030042;
                durationId = 98030043;
                contributeId = 98030067;
                break;
            case VideoDetailEventIds.FROM_TYPE_VIDEOPAPER_APP:
            // Any of the three app source ids (app, app tab, app list) selects the first id set.
            // Every other value, including 0, selects the second.
            case VideoDetailEventIds.FROM_TYPE_DEFAULT:
                // 按来源事件区分
                if (sourceEventId == AnalyticsSource.appSourceId || sourceEventId == AnalyticsSource.appTabSourceId
                        || sourceEventId == AnalyticsSource.appListSourceId) {
                    playTrue = 98030074;
                    playFalse = 98030076;
                    durationId = 98030075;
                    contributeId = 98030077;
                } else {
                    playTrue = 98030078;
                    playFalse = 98030080;
                    durationId = 98030079;
                    contributeId = 98030081;
                }
                break;
            // Unknown codes yield four zeros rather than throwing.
            default:
                playTrue = 0;
                playFalse = 0;
                durationId = 0;
                contributeId = 0;
                break;
        }
        ids[0] = playTrue;
        ids[1] = playFalse;
        ids[2] = durationId;
        ids[3] = contributeId;
        return ids;
    }
}
