/*
 * Paged RecyclerView adapter for one topic's newest resources. loadInBackground fetches the page
 * held by the base class, handleResult replaces or appends the list and returns an error code, and
 * accept, registered as the filter in the constructor, rejects null items and resIds already in
 * shownIds. Events raise per-resource counters that onBindItem adds to the displayed favor count.
 * shownIds and scanCounts are cleared only when a non-append load replaces the list.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapterNew;
import com.dalneno.corelib.recyclerview.ItemFilter;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.base.VideopaperPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicNewestAdapter extends EnhanceRecyclerAdapterNew
        implements EventListener, ItemFilter<VideoItem> {

    private String topicId;
    private HashMap<String, Long> upvotes = new HashMap<>();
    /**
     * Per-resId counts of event_submit_scan_count events, added to favorCount when a normal row is
     * bound.
     */
    private HashMap<String, Long> scanCounts = new HashMap<>();
    /**
     * resIds already taken by accept; kept across appended pages and cleared only by filterItems.
     */
    private Set<String> shownIds = new HashSet<>();

    @Override
    public Object getItem(int position) {
        return getItem2(position);
    }

    public TopicNewestAdapter(Context context, int pageSize, String topicId) {
        super(context, pageSize, true);
        setFilter(this);
        this.topicId = topicId;
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);

        final VideoItem bean = getItem2(position);
        holder.setTag(bean);

        holder.setImageUrl(R.id.iv_video_thumb, bean.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);

        //系列标签
        if(bean.type == 2){
            holder.setVisibility(R.id.iv_series_badge,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_series_badge,View.GONE);
        }

        holder.setViewTag(R.id.container_praise, holder);

        // Each branch sets the visibility of every shared view, since a recycled holder may still
        // show the views of a previous ad or normal row.
        if (bean.type == 10) { //广告
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            holder.setVisibility(R.id.container_praise, View.GONE);
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            holder.setText2(R.id.iv_ad_title, bean.title);
        } else if (bean.topicFlag == 1) { //话题广告
            holder.setVisibility(R.id.container_praise, View.GONE);
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            // Topic ads show the title with a leading '#' and reuse the ad flag view to show desc.
            holder.setText2(R.id.iv_ad_title, "#" + bean.title);
            holder.setText2(R.id.iv_ad_flag, bean.desc);
        } else {
            holder.setVisibility(R.id.iv_ad_flag, View.GONE);
            // Displayed count is the local scan count plus favorCount, clamped at 0: 3 local
            // events and favorCount 10 show 13, while favorCount -5 with no events shows 0.
            Long favorNum = scanCounts.get(bean.resId);
            long favorNumInt = 0; 
            long number = 0;
            if (favorNum != null) {
            	number = favorNum;
            }
            
            number += bean.favorCount;
            favorNumInt = number < 0 ? 0 : number; 
            
            holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(favorNumInt));

            holder.setVisibility(R.id.iv_ad_title, View.GONE);
            holder.setVisibility(R.id.container_praise, View.VISIBLE);
            holder.setVisibility(R.id.iv_user_face, View.VISIBLE);
            holder.setImageUrl(R.id.iv_user_face, bean.userIcon, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText2(R.id.tv_user_name, bean.userName);

            holder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
            holder.setText2(R.id.tv_video_desc, bean.desc);
        }

    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle args) {
        int pageType = 0;
        return VideoPaperApi.loadTopicResources(pageType, topicId, page, pageSize);
    }

    @Override
    public void refresh(Bundle bundle) {
        // Reset then increment puts page back on the first page number before loading;
        // forceRefresh runs the same steps.
        resetPage();
        incrementPage();
        load(bundle, false);
    }

    public VideoItem getItem2(int position) {
        return (VideoItem) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void forceRefresh(Bundle bundle) {
        resetPage();
        incrementPage();
        load(bundle, false);
    }

    @Override
    protected int handleResult(PagedList result, boolean isLoadNext) {
        // Returns 0 on success with items, -10 on success with a null or empty list, -11 when no
        // result arrived, or the page state's result code on failure.
        int errorType = 0;
        List<VideoItem> items = null;
        if (result != null && result.getPageState().isSuccess()) {
            VideopaperPreferences.getInstance().setAtMeCountTime(page);

            items = result.items;
            if (items == null || items.isEmpty()) {
                errorType = -10;
            }

            if (isLoadNext) {
                appendData(items);
            } else {
                filterItems(items);
            }
            notifyDataSetChanged();
        } else {
            // On failure the page counter is stepped back, so the next load requests the same page
            // again.
            decrementPage();
            errorType = result == null ? -11 : result.getPageState().getResultCode();
        }

        return errorType;
    }

    private void filterItems(List<VideoItem> list) {
        // Clearing shownIds before setItems makes accept treat every item of the new list as
        // unseen; scanCounts is reset with it.
        scanCounts.clear();
        shownIds.clear();
        // 过滤 VideoItem:
        // 1) 根据ID 重复的Item 。
        setItems(list);
    }

    /**
     * shownIds is kept here, unlike in filterItems, so earlier pages still count as seen.
     */
    private void appendData(List<VideoItem> list) {
        // 过滤 VideoItem:
        // 1)根据ID 重复的Item 。
        appendItems(list);
    }

    @Override
    public void onEvent(String eventType, Bundle bundle) {
        // Upvote events record 1 or -1 per videoid in upvotes and redraw all rows, even when the
        // bundle is null.
        if ("event_unupvote".equals(eventType)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                upvotes.put(videoid, -1L);
            }
            notifyDataSetChanged();
        } else if ("event_upvote".equals(eventType)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                upvotes.put(videoid, 1L);
            }
            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(eventType)) {
            if (bundle != null) {
                String beanId = bundle.getString("resId");
                Long scanCount = scanCounts.get(beanId);
                // Each event adds one for its resId: two events for the same resId leave 2, which
                // onBindItem adds to the favor count.
                Long n = scanCount != null ? scanCount + 1 : 1L;
                scanCounts.put(beanId, n);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean accept(List<VideoItem> items, VideoItem item) {
        boolean result;
        // Returns false for null or an already seen resId and otherwise records it, so the first
        // occurrence wins: A, B, A yields A, B.
        if (item == null || shownIds.contains(item.resId)) {
            result = false;
        } else {
            shownIds.add(item.resId);
            result = true;
        }
        return result;
    }
}
