/*
 * Lists the videos of one topic from VideoPaperApi.loadTopicResources, with a fixed first argument
 * of 1 and the constructor's topicId. Rows take one of three forms: an ad (adType 10), a tag entry
 * (topicFlag 1) shown with a "#" title and its description in the flag view, or a normal video
 * whose favor count includes local scans. refresh always resets paging, and a replacing load
 * clears the scan counts and seen ids before it sets the list, while appends keep them. The
 * constructor registers no event listener, so onEvent updates the counters only when it is called.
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

public class TopicHottestAdapter extends EnhanceRecyclerAdapterNew implements EventListener, ItemFilter<VideoItem> {

    /**
     * Passed to every page request in loadInBackground.
     */
    private String topicId;
    private HashMap<String, Long> voteDeltas;
    private HashMap<String, Long> scanCounts;
    private Set<String> seenVideoIds;

    public TopicHottestAdapter(Context context, int pageSize, String topicId) {
        super(context, pageSize, true);
        voteDeltas = new HashMap<>();
        scanCounts = new HashMap<>();
        seenVideoIds = new HashSet<>();
        setFilter(this);
        this.topicId = topicId;
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // getVideoAt casts the base item to VideoItem, so any other item type throws
        // ClassCastException.
        VideoItem videoItem = getVideoAt(position);
        holder.setTag(videoItem);

        holder.setImageUrl(R.id.iv_video_thumb, videoItem.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);

        // An adType of 2 shows the series badge.
        if (videoItem.adType == 2) {
            holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_series_badge, View.GONE);
        }

        holder.setViewTag(R.id.container_praise, holder);
        //ad_type 2=序列 10=广告
        if (videoItem.adType == 10) {
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            holder.setVisibility(R.id.container_praise, View.GONE);
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            holder.setText2(R.id.iv_ad_title, videoItem.title);
        } else if (videoItem.topicFlag == 1) {
            //代表标签
            holder.setVisibility(R.id.container_praise, View.GONE);
            // Tag entries hide the same fields as ads, but reuse the ad title and ad flag views
            // for their own text.
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);

            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            // A tag entry's title gets a "#" prefix, and its description goes into the flag view.
            holder.setText2(R.id.iv_ad_title, "#" + videoItem.title);
            holder.setText2(R.id.iv_ad_flag, videoItem.description);

        } else {
            holder.setVisibility(R.id.iv_ad_flag, View.GONE);

            // Local scans are added to the server count; for example, a favorCount of 5 with 4
            // scans shows 9.
            Long count = scanCounts.get(videoItem.resId);
            if (count == null) {
                count = 0L;
            }
            long num = videoItem.favorCount + count;
            // Clamped so a negative sum displays as 0.
            if (num < 0) {
                num = 0;
            }
            holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(num));
            holder.setVisibility(R.id.iv_ad_title, View.GONE);
            holder.setVisibility(R.id.container_praise, View.VISIBLE);
            holder.setVisibility(R.id.iv_user_face, View.VISIBLE);
            holder.setImageUrl(R.id.iv_user_face, videoItem.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText2(R.id.tv_user_name, videoItem.userName);
            holder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
            holder.setText2(R.id.tv_video_desc, videoItem.description);
        }
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle extras) {
        return VideoPaperApi.loadTopicResources(1, topicId, page, pageSize);
    }

    @Override
    public void refresh(Bundle extras) {
        // Resets on every refresh regardless of noMoreData, so each refresh starts again from the
        // first page.
        resetPage();
        incrementPage();//页码增加
        load(extras, false);
    }

    @Override
    public Object getItem(int position) {
        return getVideoAt(position);
    }

    public VideoItem getVideoAt(int position) {
        return (VideoItem) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Same sequence as refresh: reset, advance one page, then load.
     */
    public void refresh6(Bundle extras) {
        resetPage();
        incrementPage();
        load(extras, false);//拉取数据
    }


    @Override
    protected int handleResult(PagedList items, boolean append) {
        int errorCode = 0;

        if (items != null && items.getPageState().isSuccess()) {
            VideopaperPreferences prefrences = VideopaperPreferences.getInstance();
            // Records the page that loaded successfully.
            prefrences.setLastPage(page);

            List<VideoItem> VideoList = items.items;
            if (VideoList == null || VideoList.isEmpty()) {
                // An empty page returns -10 but still reaches the replace or append step.
                errorCode = -10;
            }

            if (append) {
                // Appending keeps the scan counts and seen ids from earlier pages.
                appendItems2(VideoList);
            } else {
                // A replacing load goes through filterItems, which clears the counters and seen
                // ids and then sets the list.
                filterItems(VideoList);
            }

            notifyDataSetChanged();
        } else {
            decrementPage();
            // On failure the page has already been stepped back; the code is -11 for a null
            // result, otherwise the server's code.
            errorCode = items == null ? -11 : items.getPageState().getResultCode();
        }

        return errorCode;
    }


    private void filterItems(List<VideoItem> videoList) {
        scanCounts.clear();
        seenVideoIds.clear();

        setItems(videoList);

    }

    private void appendItems2(List<VideoItem> videoList) {
        appendItems(videoList);
    }

    @Override
    public void onEvent(String featureName, Bundle bundle) {
        if ("event_upvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                // Overwrites with +1 instead of adding to a previous value.
                voteDeltas.put(videoid, +1L);
            }

            notifyDataSetChanged();
        } else if ("event_unupvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                voteDeltas.put(videoid, -1L);
            }

            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(featureName) && bundle != null) {
            String resId = bundle.getString("resId");
            // Counts scans per resId: the first event stores 1 and each later one adds 1.
            Long scanCount = scanCounts.get(resId);
            if (scanCount != null) {
                scanCount = scanCount + 1;
            } else {
                scanCount = 1L;
            }
            scanCounts.put(resId, scanCount);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean accept(List<VideoItem> items, VideoItem item) {
        // Accepts each non-null resId once; add records it, and a repeat is rejected until
        // filterItems clears the set.
        return item != null && !seenVideoIds.contains(item.resId) && seenVideoIds.add(item.resId);
    }
}
