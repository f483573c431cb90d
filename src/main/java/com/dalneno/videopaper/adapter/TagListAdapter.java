/*
 * Lists the videos for one tag, paging through VideoPaperApi.loadResourcesByTagName with the tag
 * id, name and sort type read from the load extras. refresh and refresh5 move the page and call
 * load, and handleResult replaces or appends the list and records the page in the preferences.
 * onEvent keeps per-video vote values and scan counts, and onBindItem adds the scan counts to the
 * favor count. accept drops any resId already seen since the last replacing load, and that
 * replacing load clears both the seen ids and the scan counts.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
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

public class TagListAdapter extends EnhanceRecyclerAdapter<VideoItem> implements EventListener, ItemFilter<VideoItem> {

    /**
     * Stored from the constructor, but loadInBackground takes the tag id from the extras instead.
     */
    private String tagId;//标签id
    private HashMap<String, Long> voteDeltas;
    private HashMap<String, Long> scanCounts;
    /**
     * resIds accepted since the last replacing load; checkNoMoreData clears it.
     */
    private Set<String> seenVideoIds;

    public TagListAdapter(Context context, int pageSize, String tagId) {
        super(context, pageSize, true);
        voteDeltas = new HashMap<>();
        scanCounts = new HashMap<>();
        seenVideoIds = new HashSet<>();
        // Installs accept as the item filter, so repeated resIds are rejected.
        setFilter(this);
        this.tagId = tagId;
        // Registers only for the scan-count event; the upvote branches in onEvent match other
        // event names.
        EventManager.getInstance().register("event_submit_scan_count", this);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem videoItem = getItem(position);
        holder.setTag(videoItem);
        holder.setImageUrl(R.id.iv_video_thumb, videoItem.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        // The title is bound for every row, ads included.
        holder.setText2(R.id.tv_video_title, videoItem.title);//视频标题

        //ad_type 2=序列 10=广告
        if (videoItem.adType == 2) {
            holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_series_badge, View.GONE);
        }

        holder.setViewTag(R.id.container_praise, holder);
        // Ad rows hide the praise counter, avatar, name and description, and show the title in the
        // ad title view.
        if (videoItem.adType == 10) {
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            holder.setVisibility(R.id.container_praise, View.GONE);
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);//广告页
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            holder.setText2(R.id.iv_ad_title, videoItem.title);
        } else {
            holder.setVisibility(R.id.iv_ad_flag, View.GONE);

            // Local scans are added to the server count; for example, a favorCount of 40 with 2
            // scans shows 42.
            Long scanCount = scanCounts.get(videoItem.resId);
            if (scanCount == null) {
                scanCount = 0L;
            }
            long num = videoItem.favorCount + scanCount;
            // Clamped so a negative sum displays as 0.
            if (num < 0) {
                num = 0;
            }
            holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(num));// 点赞数
            holder.setVisibility(R.id.iv_ad_title, View.GONE);
            holder.setVisibility(R.id.container_praise, View.VISIBLE);//点赞数，用户头像， 视频描述
            holder.setVisibility(R.id.iv_user_face, View.VISIBLE);
            holder.setImageUrl(R.id.iv_user_face, videoItem.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
            holder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            holder.setText2(R.id.tv_user_name, videoItem.userName);

            holder.setVisibility(R.id.tv_video_desc, View.VISIBLE);//视频描述
            holder.setText2(R.id.tv_video_desc, videoItem.description);
        }
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle extras) {
        // Without extras nothing is fetched and null is returned, which handleResult turns into
        // -11 and a page step back.
        if (extras != null) {
            String tagId = extras.getString("extra_tag_id", null);
            String tagName = extras.getString("extra_tag_name", null);
            // The sort type defaults to 1 when the extras do not carry one.
            int tagSortType = extras.getInt("extra_sort_type", 1);
            //标签对应的视频列表
            return VideoPaperApi.loadResourcesByTagName(tagId, tagName, tagSortType, page, pageSize);
        }
        return null;
    }

    @Override
    public void refresh(Bundle extras) {
        // Restarts paging after the end was reached; otherwise it just advances from the current
        // page.
        if (noMoreData) {
            resetPage();
        }
        incrementPage();
        load(extras, false);
    }

    public void refresh5(Bundle extras) {
        // Always resets and then advances one page, whatever noMoreData says.
        resetPage();
        incrementPage();
        load(extras, false);//拉取数据
    }

    @Override
    protected int handleResult(PagedList<VideoItem> items, boolean append) {
        int errorCode = 0;

        if (items != null && items.getPageState().isSuccess()) {
            VideopaperPreferences prefrences = VideopaperPreferences.getInstance();
            // Records the page that loaded successfully.
            prefrences.setLastPage(page);

            List<VideoItem> VideoList = items.items;
            if (VideoList == null || VideoList.isEmpty()) {
                // An empty page returns -10 but still goes through the replace or append step.
                errorCode = -10;
            }

            if (append) {
                // Appending keeps the seen ids, so accept keeps rejecting resIds from earlier
                // pages.
                filterItems(VideoList);
            } else {
                checkNoMoreData(VideoList);
            }

            notifyDataSetChanged();
        } else {
            decrementPage();
            // On failure the page has already been stepped back so the next load asks for it
            // again; the code is -11 for a null result, otherwise the server's code.
            errorCode = items == null ? -11 : items.getPageState().getResultCode();
        }

        return errorCode;
    }

    private void checkNoMoreData(List<VideoItem> VideoList) {
        // A replacing load starts the scan counts and duplicate checks over before it sets the new
        // items.
        scanCounts.clear();
        seenVideoIds.clear();
        setItems(VideoList);
    }

    private void filterItems(List<VideoItem> videoList) {
        appendItems(videoList);
    }

    @Override
    public void onEvent(String featureName, Bundle bundle) {
        if ("event_upvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                // Overwrites rather than adds, so the stored value stays +1 however many upvote
                // events arrive.
                voteDeltas.put(videoid, +1L);//点赞+1
            }

            notifyDataSetChanged();
        } else if ("event_unupvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                voteDeltas.put(videoid, -1L);//取消点赞，-1
            }

            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(featureName) && bundle != null) {
            String resId = bundle.getString("resId");
            // Counts scans per resId, starting at 1 on the first event.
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
        // An item passes only if it is non-null and its resId has not been seen; add records the
        // resId at the same time.
        return item != null && !seenVideoIds.contains(item.resId) && seenVideoIds.add(item.resId);
    }
}
