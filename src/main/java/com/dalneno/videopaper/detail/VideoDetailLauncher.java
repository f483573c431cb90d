/*
 * Builds intents that open the video detail screen inside the plugin. Every launch goes through
 * createPluginIntent, which targets VideopaperPluginActivity and stores the real plugin activity
 * class name as an extra. Each public method then adds some of video ids, start index, data type,
 * page index or source type before starting the intent. launchVideoDetailNearby first turns a feed
 * list into a window of video ids around the tapped item. Keyword search from an Activity uses
 * startActivityForResult so the caller gets a result back, and the other paths go through
 * ActivityJumpUtils.
 */
package com.dalneno.videopaper.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailLauncher {

    /**
     * Class name of the normal vertical detail screen inside the plugin; it travels as an intent
     * extra and is never the intent's component.
     */
    public static final String VIDEO_LIST_ACVITIY = "com.video.dalneno.videopaper.plugin.activity.AppVideoDetailVerticalActivity";

    /**
     * Custom-theme variant of the detail screen, used only by launchCustomThemeVideoDetail.
     */
    public static final String VIDEO_LIST_ACVITIY_CUSTOM = "com.video.dalneno.videopaper.plugin.activity.VideoDetailVerticalActivityCustomTheme";

    /**
     * 作者页，主动打开视频动图
     *
     * @param context
     * @param videoId
     * @param showComment
     */
    public static void launchVideoDetail(Context context, long videoId, boolean showComment) {
        // A single id is wrapped in a one-element array so the detail screen gets the same long[]
        // extra as list launches, with playback starting at index 0.
        long[] ids = new long[1];
        ids[0] = videoId;
        Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY);
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, ids);
        intent.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, 0);
        // 作者页打开，动图详情页展示评论
        intent.putExtra("VIDEO_SHOW_COMMENT", showComment);
        ActivityJumpUtils.startActivity(context, intent);
    }

    /**
     * 定制主题打开打开详情页
     *
     * @param context
     * @param ids
     * @param fromType
     */
    public static void launchCustomThemeVideoDetail(Context context, long[] ids, int fromType) {
        Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY_CUSTOM);

        // A null or empty array leaves the ids extra absent instead of storing an empty array.
        if (ids != null && ids.length > 0) {
            intent.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, ids);
        }

        intent.putExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE, fromType);
        ActivityJumpUtils.startActivity(context, intent);
    }

    /**
     * @param context
     * @param index     从第index条视频开始播放
     * @param pageIndex 最后上传一条日志用，选中哪一页的索引
     * @param dataType  数据类型，参见 {@link AnalyticsConstants}
     * @param keywordId 数据类型为搜索时，传值
     */
    public static void launchVideoDetailByKeyword(Context context, int from, int index, int pageIndex, long keywordId, int dataType) {
        // Building and starting are both inside the try, so any exception is only printed and no
        // screen opens.
        try {
            Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY);
            intent.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, index);
            intent.putExtra(VideopaperPluginActivity.INTENT_TAG_FROM_TYPE_PAGE_INDEX, pageIndex);
            intent.putExtra("VIDEO_DATA_TYPE", dataType);
            // The keyword id is sent as its decimal string, e.g. 42 becomes "42".
            intent.putExtra("INTENT_TAG_FROM_TYPE_KEYWORDS", keywordId + "");
            // Only search data launched from an Activity uses request code 1000, so that
            // Activity's onActivityResult sees the return. Every other case starts from the
            // application context.
            if (AnalyticsConstants.DATA_TYPE_SEARCH == dataType) {
                //返回时需要刷新搜索页面
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 1000);
                } else {
                    ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                }
            } else {
                ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param context
     * @param ids
     * @param index     从第index条视频开始播放
     */
    public static void launchVideoDetailAt(Context context, long[] ids, int index) {
        // ids and index are passed on unchecked; matching them is left to the detail screen.
        Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY);
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, ids);
        intent.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, index);
        ActivityJumpUtils.startActivity(context, intent);
    }

    /**
     * 瀑布流一级搜索，瀑布流有广告位，需要将广告位的数据过滤掉，需要加一个点击当前item的附近的视频列表
     *
     * @param context
     * @param now       当前点击的数据
     * @param dataType  数据类型
     * @param pageIndex 最后上传一条日志用，选中哪一页的索引
     */
    public static void launchVideoDetailNearby(Context context, List<VideoItem> mVideoList, VideoItem now, int dataType, int pageIndex) {
        // A null or empty list opens nothing.
        if (mVideoList == null || mVideoList.size() == 0) return;
        List<Long> ids = new ArrayList<Long>();
        int selectedIndex = 0;
        // Collects ids in feed order, skipping items with itemType 2 or 10 or topicFlag 1, and
        // records where now lands among the kept ids. A repeated id leaves its last position, and
        // an item that throws (e.g. a null id) is skipped.
        for (int i = 0; i < mVideoList.size(); i++) {
            try {
                //广告位不记录
                // Nor the topic heads (topicFlag 1): they are no videos, and 4076 answers none for them.
                if (mVideoList.get(i).itemType != 2
                        && mVideoList.get(i).itemType != 10 && mVideoList.get(i).topicFlag != 1) {
                    ids.add(new Long(mVideoList.get(i).id));
                    if (mVideoList.get(i).id.equals(now.id)) {
                        selectedIndex = ids.size() - 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //只取前后10条数据，其他的舍弃
        int startIndex = 0;
        // Worked case: with 30 ids and the selection at 15, startIndex becomes 5 and endIndex 25.
        // subList(5,25) holds 20 ids, then ids[25] is appended, giving 21 ids with the selection
        // at position 10. If every item was filtered out, endIndex is 0 and the result stays
        // empty.
        int endIndex = Math.max(ids.size() - 1, 0);
        if (selectedIndex - startIndex > 10) {
            startIndex = selectedIndex - 10;
        }
        if (endIndex - selectedIndex > 10) {
            endIndex = selectedIndex + 10;
        }
        //保证取到最后一条数据
        List<Long> result = ids.subList(startIndex, endIndex);
        // result is a view backed by ids, so add inserts into ids at endIndex and the view grows
        // by one; ids is not read afterwards.
        if (endIndex < ids.size()) {
            //特殊情况，subList前闭后开，这里是取num-1的索引，要保证取到最后一个item，所以要多加一个
            result.add(ids.get(endIndex));
        }
        //获取当前的index
        int index = 0;
        // The start position is found again by value inside the window. The first match wins, it
        // stays 0 if now.id is absent, and a non-numeric now.id throws NumberFormatException here.
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) == Long.parseLong(now.id)) {
                index = i;
                break;
            }
        }

        // Unboxes the window into the long[] form that the ids extra carries.
        long[] newIds = new long[result.size()];
        for (int i = 0; i < result.size(); i++) {
            newIds[i] = result.get(i);
        }
        Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY);
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, newIds);
        intent.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, index);
        intent.putExtra("VIDEO_DATA_TYPE", dataType);
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_FROM_TYPE_PAGE_INDEX, pageIndex);
        ActivityJumpUtils.startActivity(context, intent);
    }

    /**
     * 启动详情页
     *
     * @param context
     * @param videoIds
     * @param index
     * @param typeId      主要用来区分分页加载的
     * @param formType
     */
    public static void launchVideoDetailWithType(Context context, long[] videoIds, int index, int typeId, int formType) {
        Intent intent = createPluginIntent(context, VIDEO_LIST_ACVITIY);
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, videoIds);
        intent.putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, index);

        // typeId is stored under the page-index key, and the data type is always the normal one.
        intent.putExtra(VideopaperPluginActivity.INTENT_TAG_FROM_TYPE_PAGE_INDEX, typeId);
        intent.putExtra("VIDEO_DATA_TYPE", AnalyticsConstants.DATA_TYPE_NORMAL);
        intent.putExtra(VideopaperPluginActivity.VIDEO_FROM_TYPE, formType);
        ActivityJumpUtils.startActivity(context, intent);
    }

    /**
     * Always targets VideopaperPluginActivity. The plugin class name goes in the
     * pluginLoaderActivity.MainClassName extra, which launchPlugin reads and fills in when empty.
     */
    public static Intent createPluginIntent(Context context, String className) {
        Intent intent = new Intent(context, VideopaperPluginActivity.class);
        intent.putExtra("pluginLoaderActivity.MainClassName", className);
        return intent;
    }
}
