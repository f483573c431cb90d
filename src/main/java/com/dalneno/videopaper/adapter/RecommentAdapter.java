/*
 * Feeds the recommended video wall: pages of random resources for a title from HotAdapter, with
 * ads inserted through insertAds, repeated resIds rejected and locally counted scans added to each
 * favor count. The constructor seeds the starting page from a daily counter, installs the filter,
 * registers for scan events and reports a page-start event. refresh and refresh4 move the page and
 * call load, loadInBackground fetches and records that page, and handleResult either replaces the
 * list or appends to it. The two maps and the seen-id set are shared state: onEvent and accept
 * fill them, and each replacing load clears the scan counts and seen ids.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.AdExtendRecyclerAdapter;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.ItemFilter;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.adapter.BaseVideoDetailAdapter;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.base.VideopaperPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 视频墙适配器
 * </p>
 */

public class RecommentAdapter extends AdExtendRecyclerAdapter implements EventListener, ItemFilter<VideoItem> {

    //储存直播壁纸ID与点赞增加值的map集合
    private HashMap<String, Long> voteDeltas;
    //储存直播壁纸ID与扫码数量增加值的map集合
    private HashMap<String, Long> scanCounts;
    //当前列表所有视频对应的ID集合
    private Set<String> seenVideoIds;

    public RecommentAdapter(Context context, int pageSize) {
        super(context, pageSize, true);

        voteDeltas = new HashMap<>();
        scanCounts = new HashMap<>();
        seenVideoIds = new HashSet<>();

        // Installs this adapter's accept method as the item filter, so the seen-id set decides
        // which resIds are kept.
        setFilter(this);

        // Registers only for the scan-count event, although onEvent also handles the upvote event
        // names.
        EventManager.getInstance().register("event_submit_scan_count", this);

        // The starting page comes from a per-day counter and is clamped so a negative value starts
        // at 0; refresh then advances it before loading.
        page = BaseVideoDetailAdapter.incrementDailyCount(context);
        if (page < 0) {
            page = 0;
        }
        // Page-start analytics event, using the same page id that reportAdShow receives.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030007);
    }

    @Override
    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        // Goes through hasShownAd, so binding a row also reports an ad show for that position.
        VideoItem videoItem = hasShownAd(position);
        holder.setTag(videoItem);

        holder.setImageUrl(R.id.iv_video_thumb, videoItem.thumbUrl, ImageOptions.VIDEO_UNIT_ITEM_OPTIONS);
        //视频是否是系列
        if (videoItem.adType == 2) {
            holder.setVisibility(R.id.iv_series_badge, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_series_badge, View.GONE);
        }

        holder.setViewTag(R.id.container_praise, holder);
        //ad_type 10:广告
        if (videoItem.type == 10) {
            //广告
            holder.setVisibility(R.id.iv_ad_flag, View.VISIBLE);
            // An ad row hides the praise counter, avatar, description and user name, and shows its
            // title in the ad title view instead.
            holder.setVisibility(R.id.container_praise, View.GONE);
            holder.setVisibility(R.id.iv_user_face, View.GONE);
            holder.setVisibility(R.id.tv_video_desc, View.GONE);
            holder.setVisibility(R.id.tv_user_name, View.GONE);
            holder.setVisibility(R.id.iv_ad_title, View.VISIBLE);
            holder.setText2(R.id.iv_ad_title, videoItem.title);
        } else {
            holder.setVisibility(R.id.iv_ad_flag, View.GONE);

            // Scans recorded since the last replacing load are added to the server favor count;
            // for example, a favorCount of 12 with 3 scans shows 15.
            Long scanCount = scanCounts.get(videoItem.resId);
            if (scanCount == null) {
                scanCount = 0L;
            }
            //点赞数
            long num = videoItem.favorCount + scanCount;
            // Clamped so a negative sum displays as 0.
            if (num < 0) {
                num = 0;
            }
            holder.setText2(R.id.tv_favor_num, NumberFormatUtil.format(num));
            holder.setVisibility(R.id.iv_ad_title, View.GONE);
            holder.setVisibility(R.id.container_praise, View.VISIBLE);//点赞数，用户头像， 视频描述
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
        super.loadInBackground(extras);
        //PagedList原数据，错误码保存在pageState内
        PagedList<VideoItem> pagedList = VideoPaperApi
                .loadRandomResourcesByTagName(HotAdapter.getFineChoiceTitle(context), page, pageSize);

        // Stores the requested page number in the settings right after the request, whether or not
        // it succeeded.
        SettingsManager.getInstance(context).setLastPage(page);
        return pagedList;
    }

    @Override
    public void refresh(Bundle extras) {
        // Once the end of the data was reached, paging restarts from the beginning before it
        // advances.
        if (noMoreData) {
            resetPage();
        }

        // Clears the base adapter's recorded item positions before the new load.
        itemPositions.clear();

        incrementPage();
        load(extras, false);//拉取数据
    }

    @Override
    public Object getItem(int position) {
        return hasShownAd(position);
    }

    public VideoItem hasShownAd(int position) {
        // Every item lookup reports an ad show for its position with these fixed ids, including
        // lookups through getItem.
        reportAdShow(position, 23080001, 98030007, 98030008);
        return (VideoItem) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Unlike refresh, always resets and then advances one page, whatever noMoreData says.
     */
    public void refresh4(Bundle extras) {
        resetPage();
        incrementPage();
        load(extras, false);//拉取数据
    }


    /**
     * 加载数据结果
     *
     * @param items  获取到的数据
     * @param append 是增量加载还是刷新加载
     */
    @Override
    protected int handleResult(PagedList items, boolean append) {
        // Only the ads come from the base; the list itself is handled below, once.
        insertAds(items);
        // 0 means success with items, -10 success with an empty page, -11 a null result, and any
        // other value is the server result code.
        int errorCode = 0;

        if (items != null && items.getPageState().isSuccess()) {
            VideopaperPreferences prefrences = VideopaperPreferences.getInstance();
            // Records the page that loaded successfully in the app preferences.
            prefrences.setLastPage(page);

            List<VideoItem> VideoList = items.items;
            if (VideoList == null || VideoList.isEmpty()) {
                // An empty page is reported as -10 but is still passed on to the replace or append
                // step below.
                errorCode = -10;
            }

            //是否为翻页效果，增量拉取数据
            if (append) {
                // Paging adds to the current list and keeps the seen set, so earlier resIds are
                // still remembered.
                filterItems(VideoList);
            } else {
                // A non-append load replaces the whole list.
                checkNoMoreData(VideoList);
            }

            notifyDataSetChanged();
        } else {
            //加载失败，页数-1
            decrementPage();
            // A failed load has already stepped the page back, so the next refresh requests the
            // same page again.
            errorCode = items == null ? -11 : items.getPageState().getResultCode();
        }

        return errorCode;
    }

    @Override
    public int updateNoMoreData() {
        return 304;
    }

    private void checkNoMoreData(List<VideoItem> VideoList) {
        // Clearing here makes the scan counts and duplicate checks start fresh with the new list.
        scanCounts.clear();
        seenVideoIds.clear();
        setItems(VideoList);
    }

    private void filterItems(List<VideoItem> videoList) {
        // Appends without clearing anything, so the scan counts and seen ids carry over.
        appendItems(videoList);
    }

    @Override
    public void onEvent(String featureName, Bundle bundle) {
        if ("event_upvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                // Sets rather than adds, so repeated upvotes still store +1 and an unvote
                // overwrites it with -1.
                voteDeltas.put(videoid, +1L);//保存点赞值，本地点赞数Map集合写入
            }

            notifyDataSetChanged();//刷新视频墙
        } else if ("event_unupvote".equals(featureName)) {
            if (bundle != null) {
                String videoid = bundle.getString("videoid");
                voteDeltas.put(videoid, -1L);
            }

            notifyDataSetChanged();
        } else if ("event_submit_scan_count".equals(featureName) && bundle != null) {
            String resId = bundle.getString("resId");
            //记录壁纸对应的扫码值
            Long scanCount = scanCounts.get(resId);
            if (scanCount != null) {
                scanCount = scanCount + 1;
            } else {
                scanCount = 1L;
            }
            scanCounts.put(resId, scanCount);
            notifyDataSetChanged();//刷新视频列表
        }
    }

    @Override
    public boolean accept(List<VideoItem> items, VideoItem item) {
        // contains rejects resIds already seen, and add then records the new one and returns true.
        // For two items with resId "a", the first is accepted and the second rejected until the
        // set is cleared. Null items are always rejected.
        return item != null && !seenVideoIds.contains(item.resId) && seenVideoIds.add(item.resId);
    }

    public int getPageIndex() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
