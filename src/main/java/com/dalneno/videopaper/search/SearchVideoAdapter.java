/*
 * Grid adapter for the video search results, built on EnhanceRecyclerAdapter, which drives paging
 * through loadInBackground with its page and pageSize fields. It listens for view events through
 * EventManager. Scan count events raise a video's shown count locally, and upvote events record a
 * per-video state; each event is followed by a redraw. refresh clears the items, restarts the load
 * and then clears the local counts.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;

import java.util.HashMap;

/**
 * 搜索壁纸
 */
public class SearchVideoAdapter extends EnhanceRecyclerAdapter<VideoItem> implements
        EventListener {

    /**
     * Per video id: 1 after an upvote event and -1 after an unupvote event.
     */
    private HashMap<String, Long> upvoteStates = new HashMap<>();
    /**
     * Local view increments per resource id, added to favorCount when a row is bound and reset by
     * refresh.
     */
    private HashMap<String, Long> scanCounts = new HashMap<>();

    public SearchVideoAdapter(Context context, int itemResId) {
        super(context, itemResId, true);
        EventManager.getInstance().register("event_submit_scan_count", this);
        // Paging starts from page 1.
        this.page = 1;
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {
        super.onBindItem(viewHolder, position);
        VideoItem item = getItem(position);
        viewHolder.setImageUrl(R.id.iv_video_thumb, item.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);

        // resourceType 2 shows the series badge; other values hide it so that recycled rows do not
        // keep it.
        if (item.resourceType == 2) {
            viewHolder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.iv_series_badge, View.GONE);
        }

        viewHolder.setImageUrl(R.id.iv_user_face, item.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);

        viewHolder.setText2(R.id.tv_user_name, item.userName);

        viewHolder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
        viewHolder.setText2(R.id.tv_video_desc, item.description);

        // 累加本地浏览数，过滤小于 0 的情况
        Long scanCounAdd = scanCounts.get(item.resId);
        // Example: a favorCount of 120 with 3 local scans shows the formatted value of 123, and a
        // sum below 0 is shown as 0.
        scanCounAdd = (scanCounAdd == null ? 0 : scanCounAdd);
        long ups = item.favorCount + scanCounAdd;
        ups = (ups >= 0 ? ups : 0);
        viewHolder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(ups));

        viewHolder.setVisibility(R.id.container_praise, View.VISIBLE);
    }

    @Override
    public void refresh(Bundle requestParams) {
        // Items are cleared and the grid redrawn before super.refresh starts the new load, so old
        // results are not shown while that load runs.
        getItems().clear();
        notifyDataSetChanged();
        super.refresh(requestParams);
        scanCounts.clear();
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle requestParams) {
        // The keyword comes from the static SearchResultView.keyword, so search must set it before
        // refreshing.
        return VideoPaperApi.searchResources(SearchResultView.keyword,
                page,
                pageSize);
    }

    @Override
    public void onEvent(String eventAction, Bundle params) {
        if ("event_unupvote".equals(eventAction)) {
            if (params != null) {
                // Null params still trigger a redraw for both upvote events.
                String videoId = params.getString("videoid");
                upvoteStates.put(videoId, -1L);
            }
            notifyDataSetChanged();
        } else if ("event_upvote".equals(eventAction)) {
            if (params != null) {
                String videoId = params.getString("videoid");
                upvoteStates.put(videoId, 1L);
            }
            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(eventAction)) {
            if (params != null) {
                String resId = params.getString("resId");
                Long currentCounts = scanCounts.get(resId);
                // The count starts at 1 on the first event for a resId and grows by 1 per event;
                // null params skip both the update and the redraw.
                currentCounts = (currentCounts == null ? 1 : currentCounts + 1);
                scanCounts.put(resId, currentCounts);
                notifyDataSetChanged();
            }
        }
    }

}
