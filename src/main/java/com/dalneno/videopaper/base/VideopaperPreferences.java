/*
 * Typed getters and setters over the SharedPreferences that SettingsManager hands out, covering
 * topic lists, upload logs, ad priority, publish guides, the playlist flag and message count
 * times. getInstance() fills the static preferences field and the singleton together. Every
 * accessor, static ones included, reads that static field, so getInstance() must have run first.
 * Most setters use commit(), which writes synchronously, while the playlist, message and notice
 * setters use apply(). Upload logs are kept as one string of serialized SectionBeans, each ending
 * in ';', which SectionBean parses into a map whenever an entry is looked up or removed.
 */
package com.dalneno.videopaper.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.videopaper.upload.SectionBean;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

import java.util.Map;

/**
 * 壁纸精灵的配置信息文件类
 */

public class VideopaperPreferences extends SettingsManager {

    //当前专题表的主键，用于存储和获取当前数据
    public static final String KEY_RECORD_DOWNLOADED_ROWID = "key_record_downloaded_rowid";
    //当前专辑已下载作品的个数
    public static final String KEY_RECORD_DOWNLOADED_COUNT = "key_record_downloaded_count";
    //是否允许评论的标志位
    public static final String IS_COMMENT_PERMISSION_ALLOWED = "is_comment_permission_allowed";

    public static final String TOPIC_LIST_KEY = "topic_list_key";
    public static final String TOPIC_LIST_ID = "topic_list_id";

    // 视频上传的日志
    public static final String KEY_VIDEO_UPLOAD_LOGGING = "key_video_upload_logging";
    // 视频下载 4G网络下载弹框显示标识
    public static final String VIDEO_DOWN_HD_DIALOG = "video_down_hd_dialog";

    //是否优先展示开屏广告
    public static final String AD_OPEN_ADS_FIRST = "ad_open_ads_first";
    //优先展示开屏广告的平台位置
    public static final String AD_OPEN_ADS_POSITION = "ad_open_ads_position";

    //是否优先展示双击广告
    public static final String AD_OPEN_ADS_FIRST_DOUBLE_CLICK = "ad_open_ads_first_double_click";
    //优先展示双击广告的平台位置
    public static final String AD_DOUBLE_CLICK_ADS_POSITION = "ad_double_click_ads_position";

    //是否准许锁屏广告请求
    public static final String AD_SCREEN_ON_REQUEST = "ad_screen_on_request";

    //是否开启上传代理
    public static final String PUBLISH_USE_PROXY = "publish_use_proxy";

    //是否以订阅列表作为壁纸播放列表
    public static final String PLAYLIST_ENABLED = "playlist_enabled";

    //发布引导页是否第一次显示
    public static final String PUBLISH_GUIDE_SHOW_FIRST = "publish_guide_show_first";

    //发布编辑引导页是否第一次显示
    public static final String PUBLISH_TIPS_SHOW_FIRST = "publish_tips_show_first";

    /**
     * Taken from SettingsManager.getInstance(...) rather than from this instance, and shared by
     * instance and static accessors alike.
     */
    private static SharedPreferences preferences;
    private static VideopaperPreferences instance;

    /**
     * synchronized, so two threads calling it first cannot create two instances. Each field is
     * filled the first time it is found null, with its own check.
     */
    public static synchronized VideopaperPreferences getInstance() {
        if (preferences == null) {
            preferences = SettingsManager.getInstance(AppContext.getContext()).getPreferences();
        }
        if (instance == null) {
            instance = new VideopaperPreferences(AppContext.getContext());
        }
        return instance;
    }

    protected VideopaperPreferences(Context context) {
        super(context);
    }

    public void setTopicListKey(String topicListKey) {
        // commit() writes to disk before returning, so the value is persisted once this call ends;
        // the same holds for the other commit() setters.
        preferences.edit().putString(TOPIC_LIST_KEY, topicListKey).commit();
    }

    public String getTopicListKey() {
        // Returns null when unset, unlike getTopicListId, which returns an empty string.
        return preferences.getString(TOPIC_LIST_KEY, null);
    }

    public void setTopicListId(String topicId) {
        preferences.edit().putString(TOPIC_LIST_ID, topicId).commit();
    }

    public String getTopicListId() {
        return preferences.getString(TOPIC_LIST_ID, "");
    }

    public void setCurrentSeriesInterval(long seriesInterval) {
        // The key is a literal repeated in getCurrentSeriesInterval; the two must stay equal or
        // the getter falls back to its default.
        String preferName = "key_current_series_interval";
        preferences.edit().putLong(preferName, seriesInterval).commit();
    }

    /**
     * How long each video of the wallpaper's playlist plays before the next one, in milliseconds,
     * as setCurrentSeriesInterval stores it; 30 minutes until set.
     */
    public long getCurrentSeriesInterval() {
        // 30 * 60 * 1000L is 1,800,000 ms.
        return preferences.getLong("key_current_series_interval", 30 * 60 * 1000L);
    }

    public void addUploadLogging(SectionBean logging) {
        // A null bean is ignored.
        if (logging != null) {
            // Drops any entry the parsed map holds under this bean's entireMd5 before appending.
            removeUploadLogging(logging.entireMd5);
            // Read after removeUploadLogging has committed, so this string already lacks that
            // entry.
            String str = preferences.getString(KEY_VIDEO_UPLOAD_LOGGING, "");
            // Example: a stored "s1;" plus a bean that serializes to s2 gives "s1;s2;"; the
            // trailing ';' ends each record.
            str += (SectionBean.serialize(logging) + ";");
            preferences.edit().putString(KEY_VIDEO_UPLOAD_LOGGING, str).commit();
        }
    }

    public void removeUploadLogging(String md5) {
        Map<String, SectionBean> map = SectionBean.parse(preferences.getString(KEY_VIDEO_UPLOAD_LOGGING, ""));
        // Nothing is written when parse returns null or no entry has this md5.
        if (map != null && map.containsKey(md5)) {
            map.remove(md5);
            // The whole string is rebuilt from the remaining entries in the map's iteration order,
            // each followed by ';'.
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, SectionBean> entry : map.entrySet()) {
                sb.append(SectionBean.serialize(entry.getValue()));
                sb.append(";");
            }
            preferences.edit().putString(KEY_VIDEO_UPLOAD_LOGGING, sb.toString()).commit();
        }
    }

    public void clearUploadLogging() {
        // Removes the key, so later reads fall back to an empty string.
        preferences.edit().remove(KEY_VIDEO_UPLOAD_LOGGING).commit();
    }

    public SectionBean getUploadLogging(String md5) {
        Map<String, SectionBean> section = SectionBean.parse(preferences.getString(KEY_VIDEO_UPLOAD_LOGGING, ""));
        // Returns null when parsing yields null or no entry matches md5.
        return section != null ? section.get(md5) : null;
    }

    public int getDownloadedRowId() {
        return preferences.getInt(KEY_RECORD_DOWNLOADED_ROWID, 0);
    }

    public void setDownloadedCount(int count) {
        preferences.edit().putInt(KEY_RECORD_DOWNLOADED_COUNT, count).commit();
    }

    public boolean isCommentPermissionAllowed() {
        // Defaults to true until a value is stored.
        return preferences.getBoolean(IS_COMMENT_PERMISSION_ALLOWED, true);
    }

    public void setCommentPermissionAllowed(boolean isAllow) {
        preferences.edit().putBoolean(IS_COMMENT_PERMISSION_ALLOWED, isAllow).commit();
    }

    public boolean isOpenAdsFirst() {
        // Defaults to true, as does isOpenAdsFirstDoubleClick; the two position getters default to
        // 0.
        return preferences.getBoolean(AD_OPEN_ADS_FIRST, true);
    }

    public void setOpenAdsFirst(boolean openAdsFirst) {
        preferences.edit().putBoolean(AD_OPEN_ADS_FIRST, openAdsFirst).commit();
    }

    public int getOpenAdsPosition() {
        return preferences.getInt(AD_OPEN_ADS_POSITION, 0);
    }

    public void setOpenAdsPosition(int openAdsPosition) {
        preferences.edit().putInt(AD_OPEN_ADS_POSITION, openAdsPosition).commit();
    }

    public boolean isOpenAdsFirstDoubleClick() {
        return preferences.getBoolean(AD_OPEN_ADS_FIRST_DOUBLE_CLICK, true);
    }

    public void setOpenAdsFirstDoubleClick(boolean openAdsFirstDoubleClick) {
        preferences.edit().putBoolean(AD_OPEN_ADS_FIRST_DOUBLE_CLICK, openAdsFirstDoubleClick).commit();
    }

    public int getDoubleClickAdsPosition() {
        return preferences.getInt(AD_DOUBLE_CLICK_ADS_POSITION, 0);
    }

    public void setDoubleClickAdsPosition(int doubleClickAdsPosition) {
        preferences.edit().putInt(AD_DOUBLE_CLICK_ADS_POSITION, doubleClickAdsPosition).commit();
    }

    @Override
    public void setUsing(boolean isUseing) {
        // VideoPaperRouter is told of the new value before it is passed to
        // SettingsManager.setUsing.
        VideoPaperRouter.onUsingChanged(AppContext.getContext(), isUseing);
        super.setUsing(isUseing);
    }

    /**
     * Whether loop play is on: the wallpaper moves on through the playlist of the subscriptions
     * (the switch in the header of the subscription list); off until set. Written by
     * {@link #setPlaylistEnabled}, which the plug-in's play strategy calls.
     */
    public boolean isSubscribePlayEnabled() {
        // Reads PLAYLIST_ENABLED, the same key setPlaylistEnabled writes, despite the different
        // method name.
        return preferences.getBoolean(PLAYLIST_ENABLED, false);
    }

    public void setPlaylistEnabled(boolean enabled) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value before it is on disk.
        preferences.edit().putBoolean(PLAYLIST_ENABLED, enabled).apply();
    }

    public boolean isPublishGuideShowFirst() {
        // Defaults to true, as does isPublishTipsShowFirst, until set false.
        return preferences.getBoolean(PUBLISH_GUIDE_SHOW_FIRST, true);
    }

    public void setPublishGuideShowFirst(boolean publishGuideShowFirst) {
        preferences.edit().putBoolean(PUBLISH_GUIDE_SHOW_FIRST, publishGuideShowFirst).commit();
    }

    public boolean isPublishTipsShowFirst() {
        return preferences.getBoolean(PUBLISH_TIPS_SHOW_FIRST, true);
    }

    public void setPublishTipsShowFirst(boolean publishTipsShowFirst) {
        preferences.edit().putBoolean(PUBLISH_TIPS_SHOW_FIRST, publishTipsShowFirst).commit();
    }

    //--------------------------------------------------------------
    //以下为消息通知相关交互字段
    //--------------------------------------------------------------
    public static final String GET_MESSAGE_ALL_COUNT_TIME = "get_message_all_count_time";        //消息（全部）计数时间
    public static final String GET_MESSAGE_PRAISE_COUNT_TIME = "get_message_praise_count_time";    //消息（赞和收藏）计数时间
    public static final String GET_MESSAGE_FOLLOWER_COUNT_TIME = "get_message_follower_count_time"; //消息（关注）计数时间
    public static final String GET_MESSAGE_AT_ME_COUNT_TIME = "get_message_at_me_count_time";    //消息（@我的）计数时间
    public static final String GET_MESSAGE_NOTICE_COUNT_TIME = "get_message_notice_count_time";  //消息（通知）计数时间

    public static final String MESSAGE_DELETE_NOTICE_ID = "message_delete_notice_id";            //消息通过删除的通知ID

    //话题推荐(在消息话题中使用)
    public static final String MESSAGE_TOPIC_RECOMMEND_TOPIC_ID = "message_topic_recommend_topic_id";
    public static final String MESSAGE_TOPIC_RECOMMEND_DAILY_CLICK_COUNT = "message_topic_recommend_daily_click_count";

    /**
     * Each message count time defaults to 0 when never stored and is saved with apply().
     */
    public long getAllCountTime() {
        return preferences.getLong(GET_MESSAGE_ALL_COUNT_TIME, 0l);
    }

    public void setAllCountTime(long getAllCountTime) {
        preferences.edit().putLong(GET_MESSAGE_ALL_COUNT_TIME, getAllCountTime).apply();
    }

    public long getPraiseCountTime() {
        return preferences.getLong(GET_MESSAGE_PRAISE_COUNT_TIME, 0l);
    }

    public void setPraiseCountTime(long getPraiseCountTime) {
        preferences.edit().putLong(GET_MESSAGE_PRAISE_COUNT_TIME, getPraiseCountTime).apply();
    }

    public long getFollowerCountTime() {
        return preferences.getLong(GET_MESSAGE_FOLLOWER_COUNT_TIME, 0l);
    }

    public void setFollowerCountTime(long getFollowerCountTime) {
        preferences.edit().putLong(GET_MESSAGE_FOLLOWER_COUNT_TIME, getFollowerCountTime).apply();

    }

    public long getAtMeCountTime() {
        return preferences.getLong(GET_MESSAGE_AT_ME_COUNT_TIME, 0l);

    }

    public void setAtMeCountTime(long getAtMeCountTime) {
        preferences.edit().putLong(GET_MESSAGE_AT_ME_COUNT_TIME, getAtMeCountTime).apply();

    }

    public long getNoticeCountTime() {
        return preferences.getLong(GET_MESSAGE_NOTICE_COUNT_TIME, 0l);
    }

    public void setNoticeCountTime(long getNoticeCountTime) {
        preferences.edit().putLong(GET_MESSAGE_NOTICE_COUNT_TIME, getNoticeCountTime).apply();

    }

    public static void setRecommendTopicId(String recommendTopic) {
        // Static, but it still relies on an earlier getInstance() call having filled preferences;
        // otherwise preferences is null here.
        preferences.edit().putString(MESSAGE_TOPIC_RECOMMEND_TOPIC_ID, recommendTopic).apply();

    }

    /** The id of the topic recommendation the user closed; "" when none was. */
    public static String getRecommendTopicId() {
        return preferences.getString(MESSAGE_TOPIC_RECOMMEND_TOPIC_ID, "");
    }

    public static String getDeleteNoticeId() {
        // Returns an empty string until a notice id is stored.
        return preferences.getString(MESSAGE_DELETE_NOTICE_ID, "");
    }

    public static void setDeleteNoticeId(String deleteNoticeId) {
        preferences.edit().putString(MESSAGE_DELETE_NOTICE_ID, deleteNoticeId).apply();
    }
}
