/*
 * A feed of videos from followed authors, with ad rows shown inline. On the first page, a static
 * key of joined followed-user ids is rebuilt. Each page then fetches resources by those authors,
 * and an empty key gives an empty result with no API call. The adapter registers for scan-count
 * events and adds the local count for each resource to the favor count it displays. It also tracks
 * upvote events in a map. A refresh drops the local scan counts.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.api.http.PageChangeListener;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.AdExtendRecyclerAdapter;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.ModelParser;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.api.VideoPaperApi2;

import java.util.HashMap;

public class FollowAdapter extends AdExtendRecyclerAdapter<VideoItem> implements EventListener {

    /**
     * Static, so it is shared by every instance and readable through getCacheKey. It stays null
     * until refreshCacheKey first runs.
     */
    private static String cacheKey = null;
    private HashMap<String, Long> upvoteMap = new HashMap<>();
    /**
     * Keyed by resource id, it counts the scan events received since the last refresh.
     */
    private HashMap<String, Long> scanCountMap = new HashMap<>();


    public static String getCacheKey() {
        return cacheKey;
    }

    public static void refreshCacheKey() {
        // Rebuilds the key from the ids of users of type 1, joined into one string that is used as
        // the authors parameter.
        cacheKey = ModelParser.joinIds(VideoPaperApi2.getUserIdsByType(1, (PageChangeListener) null).items);
    }

    public FollowAdapter(final Context context, final int fadeFootResId) {
        super(context, fadeFootResId, true);
        // Only scan-count events are registered here, and each one redraws the list.
        EventManager.getInstance().register("event_submit_scan_count", this);
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem item = getItem(position);
        // 加载图片
        holder.setImageUrl(R.id.iv_video_thumb, item.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        // Type 10 is drawn as an ad row: the ad flag and advertiser name are shown, while the
        // avatar, description and favor number are hidden.
        if (item.type == 10) {
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            holder.setVisibility(R.id.iv_series_badge, View.GONE);

            holder.setVisibility(R.id.container_praise, View.VISIBLE);
            holder.setVisibility(R.id.tv_favor_num, View.GONE);
            holder.setVisibility(R.id.iv_favor, View.GONE);


            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setVisibility(R.id.iv_user_face_rl, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.GONE);


            holder.setText2(R.id.iv_ad_flag, context.getString(R.string.advertise));
            holder.setText2(R.id.tv_user_name, item.advertiser);
            holder.findView(R.id.iv_ad_flag).setBackgroundResource(R.drawable.item_latest_fregment_ad_flag_bg);

        } else {

            // Type 2 rows show the series badge, and all other non-ad rows hide it.
            if (item.type == 2) {
                holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_series_badge, View.GONE);
            }

            holder.setVisibility(R.id.tv_favor_num, View.VISIBLE);
            holder.setVisibility(R.id.iv_favor, View.VISIBLE);
            holder.setVisibility(R.id.iv_user_face_rl, View.VISIBLE);
            holder.setVisibility(R.id.iv_user_face, View.VISIBLE);
            holder.setVisibility(R.id.iv_ad_flag, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.GONE);

            // 加载用户头像
            holder.setImageUrl(R.id.iv_user_face, item.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
            // 用户名称
            holder.setText2(R.id.tv_user_name, item.userName);

            //内容显示
            holder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
            holder.setText2(R.id.tv_video_desc, item.description);

            // 赞赏数目
            Long scanCount = scanCountMap.get(item.id);
            // Local scan events not yet reflected in favorCount are added on top, e.g.
            // a count of 12 plus 3 local events shows 15.
            if (scanCount == null) {
                scanCount = 0L;
            }

            long praiseCount = item.favorCount + scanCount.longValue();
            // Clamps the total so the displayed count never goes below zero.
            if (praiseCount < 0) {
                praiseCount = 0;
            }
            holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(praiseCount));

            holder.setVisibility(R.id.container_praise, View.VISIBLE);
        }

    }

    @Override
    public void refresh(Bundle extras) {
        super.refresh(extras);
        // The map is cleared after the base refresh, so the reloaded list starts from the favor
        // counts it returns, with no local additions.
        scanCountMap.clear();
    }

    @Override
    public int updateNoMoreData() {
        return 305;
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle args) {
        super.loadInBackground(args);
        // page comes from the base class. Only the first page rebuilds the key, so later pages
        // stay on the same author set.
        if (page == 1) {
            refreshCacheKey();
        }
        PagedList<VideoItem> resultList;
        // A null or empty key yields an empty list with result code 0, without calling the API.
        if (TextUtils.isEmpty(cacheKey)) {
            resultList = new PagedList<VideoItem>();
            resultList.getPageState().setResultCode(0);
        } else {
            resultList = VideoPaperApi.loadResourcesByAuthors(cacheKey, page, pageSize);
        }
        return resultList;
    }

    @Override
    public void onEvent(String eventType, Bundle eventArgs) {
        // An un-upvote stores -1 and an upvote stores 1 for the video id, and the last event wins.
        // Both redraw the list even when eventArgs is null.
        if ("event_unupvote".equals(eventType)) {
            if (eventArgs != null) {
                String videoId = eventArgs.getString("videoid");
                upvoteMap.put(videoId, -1L);
            }
            notifyDataSetChanged();
        } else if ("event_upvote".equals(eventType)) {
            if (eventArgs != null) {
                String videoId = eventArgs.getString("videoid");
                upvoteMap.put(videoId, 1L);
            }
            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(eventType)) {
            // The count starts at 1 for a new id and then goes up by one, for example 1, 2, 3 for
            // three events. The list is redrawn only when arguments are present.
            if (eventArgs != null) {
                String resId = eventArgs.getString("resId");
                Long count = scanCountMap.get(resId);
                if (count != null) {
                    count++;
                } else {
                    count = 1L;
                }
                scanCountMap.put(resId, count);
                notifyDataSetChanged();
            }
        }
    }
}
