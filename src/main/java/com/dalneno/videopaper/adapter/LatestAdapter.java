/*
 * Drives the paged latest-videos feed with ads mixed in, resuming near the page saved from the
 * last session. The constructor sets the page from the stored value; refresh and reload move it
 * before loading, loadInBackground asks the API for that page, and handleResult inserts ads, rolls
 * the page back on failure or saves it on success. A non-append load replaces the list and clears
 * the local view counts and seen ids, while appended pages pass through accept, which keeps one
 * item per resId. Scan-count events raise local counts added to each row's view count, and
 * hasScrollEvent with onAutoScrollEvent lets the feed fetch ahead while scrolling.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.AdExtendRecyclerAdapter;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.ItemFilter;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.base.VideopaperPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LatestAdapter extends AdExtendRecyclerAdapter
        implements EventListener, ItemFilter<VideoItem> {

    /**
     * +1 after an upvote event and -1 after an un-upvote, per videoid.
     */
    private HashMap<String, Long> voteStates;
    /**
     * Local views per resId since the last non-append load, added to each item's viewCount when
     * bound.
     */
    private HashMap<String, Long> scanCounts;

    /**
     * resIds accepted so far; an appended page cannot repeat one of them.
     */
    private Set<String> shownIds;


    /**
     * Goes through hasShownAd, so every lookup also reports ad exposure for the position.
     */
    @Override
    public Object getItem(int position) {
        return hasShownAd(position);
    }

    public LatestAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId, true);
        voteStates = new HashMap<String, Long>();
        scanCounts = new HashMap<String, Long>();
        shownIds = new HashSet<String>();
        setFilter(this);
        // Only scan-count events are registered here; onEvent also handles the vote events if they
        // reach it.
        EventManager.getInstance().register("event_submit_scan_count", this);
        int launchCount = (int) VideopaperPreferences.getInstance().getAtMeCountTime();
        // more than 12 hours since the last launch: start over at the first page
        if (!SharedPrefsHelper.isWithinPeriod(43200000L, PrefKeys.LAST_LAUNCH_KEY)) {
            launchCount = 1;
            SharedPrefsHelper.recordTime(PrefKeys.LAST_LAUNCH_KEY);
        }
        // One below the stored page, e.g. stored 5 gives 4, and after a lapse launchCount 1 gives
        // 0; the clamp turns a stored 0 or negative value into 0.
        page = launchCount - 1;
        page = page < 0 ? 0 : page;
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030005);
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {
        super.onBindItem(viewHolder, position);
        // Fetching through hasShownAd reports ad exposure each time the row is bound.
        final VideoItem item = hasShownAd(position);
        viewHolder.setTag(item);
        //显示unit_item
        viewHolder.setImageUrl(R.id.iv_video_thumb, item.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        //是否显示合集图标
        if(item.type == 2){
            viewHolder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        }else{
            viewHolder.setVisibility(R.id.iv_series_badge, View.GONE);
        }
        viewHolder.setViewTag(R.id.container_praise, viewHolder);
        /**
         * 处理广告
         */
        if (item.type == 10) {
            // Ad rows here hide the praise area and user name and show the title in the ad-title
            // slot under the advertise label.
            viewHolder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            viewHolder.setVisibility(R.id.container_praise, View.GONE);
            viewHolder.setVisibility(R.id.iv_user_face, View.GONE);
            viewHolder.setVisibility(R.id.tv_video_desc, View.GONE);
            viewHolder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            viewHolder.setText2(R.id.iv_ad_title, item.title);
            viewHolder.setVisibility(R.id.tv_user_name, View.GONE);
            viewHolder.setText2(R.id.iv_ad_flag, context.getString(R.string.advertise));
            viewHolder.findView(R.id.iv_ad_flag).setBackgroundResource(R.drawable.item_latest_fregment_ad_flag_bg);
        } else if (item.topicFlag == 1) {
            // Topic rows show the title with a leading #, e.g. "travel" becomes "#travel", under a
            // red topic label, with praise, face and description hidden.
            viewHolder.setVisibility(R.id.tv_user_name, View.GONE);
            viewHolder.setVisibility(R.id.container_praise, View.GONE);
            viewHolder.setVisibility(R.id.iv_user_face, View.GONE);
            viewHolder.setVisibility(R.id.tv_video_desc, View.GONE);
            viewHolder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            viewHolder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            viewHolder.setText2(R.id.iv_ad_title, "#" + item.title);
            viewHolder.setText2(R.id.iv_ad_flag, context.getString(R.string.topic));
            viewHolder.findView(R.id.iv_ad_flag).setBackgroundResource(R.drawable.item_latest_fregment_ad_flag_red_bg);
        } else {
            viewHolder.setVisibility(R.id.iv_ad_flag, View.GONE);
            // The shown count is local scans plus the server viewCount, floored at 0, e.g. 2 local
            // views and viewCount 40 show 42.
            Long scancount = scanCounts.get(item.resId);
            scancount = scancount == null ? 0 : scancount;
            long count = scancount + item.viewCount;
            viewHolder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(count < 0 ? 0 : count));
            //是否显示unitItem广告图标
            viewHolder.setVisibility(R.id.iv_ad_title, View.GONE);
            viewHolder.setVisibility(R.id.container_praise, View.VISIBLE);
            viewHolder.setVisibility(R.id.tv_user_name, View.VISIBLE);
            viewHolder.setText2(R.id.tv_user_name, item.userName);
            viewHolder.setVisibility(R.id.tv_video_desc, View.VISIBLE);
            viewHolder.setText2(R.id.tv_video_desc, item.description);
            viewHolder.setVisibility(R.id.iv_user_face, View.VISIBLE);
            viewHolder.setImageUrl(R.id.iv_user_face, item.userFaceUrl, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
        }
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle loadArgs) {
        // The base call's return value is discarded; the page comes from the API using the current
        // page and pageSize.
        super.loadInBackground(loadArgs);
        return VideoPaperApi.loadResourceList(page, pageSize, 0);
    }

    @Override
    public void refresh(Bundle loadArgs) {
        // Resets only once the list has reached its end, so otherwise a refresh moves on to the
        // next page and replaces the list with it.
        if (noMoreData) {
            resetPage();
        }
        itemPositions.clear();
        incrementPage();
        load(loadArgs, false);
    }

    public VideoItem hasShownAd(int position) {
        reportAdShow(position, 22080004, 98030005, 98030006);
        return (VideoItem) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void reload(Bundle params) {
        // Unlike refresh, this always resets the page before advancing and loading, replacing the
        // list.
        resetPage();
        incrementPage();
        load(params, false);
    }

    @Override
    protected int handleResult(PagedList result, boolean append) {
        // Only the ads come from the base; the list itself is handled below, once.
        insertAds(result);
        int ret = 0;
        if (result == null || !result.getPageState().isSuccess()) {
            // Undoes the page advance made before loading so a retry asks for the same page; -11
            // marks a null result, otherwise the server's result code is returned.
            decrementPage();
            ret = (result == null) ? -11 : result.getPageState().getResultCode();
            return ret;
        }
        // The saved page is what the constructor reads on the next start.
        VideopaperPreferences.getInstance().setAtMeCountTime(page);
        List<VideoItem> items = result.items;
        if (items == null || items.isEmpty()) {
            ret = -10; //代表无数据
        }
        // Both branches run even for an empty page, so a non-append empty result clears the list
        // and the local counts.
        if (append) {
            filterItems(items);
        } else {
            checkNoMoreData(items);
        }
        notifyDataSetChanged();
        return ret;
    }

    @Override
    public int updateNoMoreData() {
        return 305;
    }

    private void checkNoMoreData(List<VideoItem> items) {
        // Clearing the seen ids before replacing the list means resIds from the old list no longer
        // block items.
        scanCounts.clear();
        shownIds.clear();
        setItems(items);
    }

    private void filterItems(List<VideoItem> items) {
        appendItems(items);
    }

    @Override
    public void onEvent(String event, Bundle data) {
        // Every handled event redraws the whole list; the vote events redraw even when data is
        // null.
        if ("event_unupvote".equals(event)) {
            if (data != null) {
                String resId = data.getString("videoid");
                voteStates.put(resId, -1L);
            }
            notifyDataSetChanged();
        } else if ("event_upvote".equals(event)) {
            if (data != null) {
                String resId = data.getString("videoid");
                voteStates.put(resId, +1L);
            }
            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(event)) {
            if (data != null) {
                String resId = data.getString("resId");
                // Counts start at 1 for each resId; a missing resId string is counted under the
                // null key, which HashMap allows.
                Long count = scanCounts.get(resId);
                if (count != null) {
                    count++;
                } else {
                    count = Long.valueOf(1);
                }
                scanCounts.put(resId, count);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean accept(List<VideoItem> originData, VideoItem item) {
        // Accepts the first item for each resId, rejects null items and repeats, and records each
        // accepted id.
        if (item != null && !shownIds.contains(item.resId)) {
            shownIds.add(item.resId);
            return true;
        }
        return false;
    }

    /**
     * Whether the list can still grow, so the feed's near-the-end scroll event is wanted.
     */
    public boolean hasScrollEvent() {
        // False while a load is running, so scrolling cannot start a second load on top of it.
        return !isNoMoreData() && !isLoading();
    }

    /**
     * The feed was scrolled near its end: fetches the next page ahead of time. args are the load
     * arguments (this feed needs none); position and offset are not used.
     */
    public void onAutoScrollEvent(Bundle args, int position, int offset) {
        loadNextPage(args);
    }

    /**
     * 当前最新页码
     */
    public int getPageIndex(){
        return page;
    }

    /**
     * 当前最新页码大小
     */
    public int getPageSize(){
        return pageSize;
    }
}
