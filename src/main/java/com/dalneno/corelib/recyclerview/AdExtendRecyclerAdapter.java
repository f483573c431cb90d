/*
 * Extends a paged video list adapter with ads. Each loaded page is rewritten so that ad
 * placeholders become TitledItem entries built from AdvertInfo, and display reports are sent as
 * rows come into view. handleResult runs insertAds on the page before the base class handles it,
 * and loadInBackground only asks AdManager to prefetch ads. Reporting relies on the protected
 * positionMaps and adInfos: getAdIndex maps an adapter position to an ad index, and shownPositions
 * plus the hasShown flags keep each report to once per adapter instance.
 */
package com.dalneno.corelib.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;
import com.dalneno.corelib.ad.AdDisplayer;
import com.dalneno.corelib.ad.AdManager;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.TitledItem;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AdExtendRecyclerAdapter<T> extends EnhanceRecyclerAdapter<VideoItem> {

    protected List<VideoItem> items2 = new ArrayList<VideoItem>();

    protected List<Integer> itemPositions = new ArrayList<Integer>();
    //位置到广告index的map
    protected List<Map<Integer, Integer>> positionMaps = new ArrayList<Map<Integer, Integer>>();

    protected List<Integer> adPositions = new ArrayList<Integer>();
    //存放广告内容的集合
    protected List<AdvertInfo> adInfos = null;

    /**
     * Each flag guards one milestone event in reportAdShow, so that event fires once per adapter
     * instance.
     */
    private boolean hasShown3 = false;
    private boolean hasShown5 = false;
    private boolean hasShown10 = false;
    private boolean hasShown15 = false;
    private boolean hasShown20 = false;
    private boolean hasShown25 = false;

    /**
     * Holds ad indexes from getAdIndex, not adapter positions, that already had a show report.
     */
    private List<Integer> shownPositions = new ArrayList<Integer>();

    public AdExtendRecyclerAdapter(Context context, int rowCount, boolean autoLoad) {
        super(context, rowCount, autoLoad);
    }

    /**
     * 将广告插入到数据列表中
     */
    protected void insertAds(PagedList<VideoItem> pl) {
        if (pl == null) {
            return;
        }

        // Only a successful page with items is rewritten; null, failed or empty pages pass through
        // unchanged.
        if (pl.getPageState().isSuccess() && ListUtils.hasItems(pl.items)) {
            ArrayList<VideoItem> newitems = new ArrayList<VideoItem>();
            for (VideoItem item : pl.items) {
                if (item.isAd) {
                    // The server's own ad travels in the item; the others come from the ad SDK.
                    AdvertInfo adInfo = item.adInfo != null ? item.adInfo : AdManager.getInstance(context)
                            .getAdInfo(updateNoMoreData());
                    // Ads without info or without an image URL are dropped, so the rewritten page
                    // can hold fewer items than it came with.
                    if (adInfo == null || TextUtils.isEmpty(adInfo.imageUrl)) {
                        continue;
                    }
                    TitledItem titledItem = new TitledItem();
                    titledItem.isAd = true;
                    titledItem.title = adInfo.title;
                    titledItem.thumbUrl = adInfo.imageUrl;
                    // The id is the text "1100" followed by the ad id, e.g. ad id 42 gives
                    // "110042", and resId reuses it.
                    titledItem.id = "1100" + adInfo.id;
                    titledItem.resId = titledItem.id;
                    titledItem.description = adInfo.description;
                    titledItem.type = 10;
                    titledItem.advertInfo = adInfo;
                    // The landing link, opened by a tap on the ad or on its video's detail.
                    titledItem.url = adInfo.url;
                    // Ads with an adUrl (their video) show their label in place of the title.
                    if (!TextUtils.isEmpty(adInfo.adUrl)) {
                        titledItem.title = adInfo.label;
                        titledItem.label = adInfo.label;
                        titledItem.detail = adInfo.detail;
                        titledItem.note = adInfo.adUrl;
                        titledItem.videoUrl = adInfo.adUrl;
                        // The video's cache is keyed by its URL (VideoCacheUtils.findCachedPath).
                        titledItem.cacheKey = adInfo.adUrl;
                    }
                    newitems.add(titledItem);
                } else {
                    // Ordinary items keep their order around the substituted ads.
                    newitems.add(item);
                }
            }
            // 更新后的数据集合
            pl.items = newitems;
        }

    }

    /**
     * Does no loading of its own: it requests ads with the subclass's updateNoMoreData value and
     * returns null as the page.
     */
    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle args) {
        // 预先请求一次广告
        AdManager.getInstance(context).requestAds(updateNoMoreData());
        return null;
    }

    @Override
    protected int handleResult(PagedList<VideoItem> items, boolean isLoadMore) {
        // Ads are substituted before the base class sees the page, so the base class receives the
        // rewritten list.
        insertAds(items);
        return super.handleResult(items, isLoadMore);
    }

    protected void reportAdShow(int position, int feltype, int pageId, int operateType) {
        try {
            // Positions 4/5, 8/9, 18/19, 28/29, 38/39 and 48/49 each send one analytics event,
            // labelled "3", "5", "10", "15", "20" and "25"; only the first visit to a pair sends
            // it.
            if (position == 4 || position == 5) {
                if (!hasShown3) {
                    AnalyticsAgent.onEvent(context, feltype, "3");
                    hasShown3 = true;
                }
            } else if (position == 8 || position == 9) {
                if (!hasShown5) {
                    AnalyticsAgent.onEvent(context, feltype, "5");
                    hasShown5 = true;
                }
            } else if (position == 18 || position == 19) {
                if (!hasShown10) {
                    AnalyticsAgent.onEvent(context, feltype, "10");
                    hasShown10 = true;
                }
            } else if (position == 28 || position == 29) {
                if (!hasShown15) {
                    AnalyticsAgent.onEvent(context, feltype, "15");
                    hasShown15 = true;
                }
            } else if (position == 38 || position == 39) {
                if (!hasShown20) {
                    AnalyticsAgent.onEvent(context, feltype, "20");
                    hasShown20 = true;
                }
            } else if (position == 48 || position == 49) {
                if (!hasShown25) {
                    AnalyticsAgent.onEvent(context, feltype, "25");
                    hasShown25 = true;
                }
            }

            // A show report goes out once per ad index. With positionMaps [{6→0}], the first call
            // for position 6 submits the event for adInfos[0] and records 0, and later calls skip
            // it. A null ad entry sends nothing.
            int adIndex = getAdIndex(position);
            if (adIndex != -1) {
                // Any exception here, such as from a missing adInfos entry, is caught below and
                // only printed.
                AdvertInfo ad = adInfos.get(adIndex);
                boolean needReport = false;
                if (ad != null) {
                    if (shownPositions == null || shownPositions.size() == 0) {
                        needReport = true;
                    } else {
                        if (!hasShownAd(adIndex)) {
                            needReport = true;
                        }

                    }
                }

                if (needReport) {
                    CvAnalysis.submitShowEvent(AppContext.getContext(),
                            pageId, operateType, ad.id, 21);
                    AdvertInfo info = ad;
                    if (!TextUtils.isEmpty(info.imageUrl)
                            && !TextUtils.isEmpty(info.adUrl)) {
                        AdDisplayer.getInstance().show(
                                AppContext.getContext(),
                                AppContext.getActivity(), info);
                        // The index is recorded after display, so later calls for any position
                        // mapped to it are skipped.
                        shownPositions.add(adIndex);
                    } else {
                        AdDisplayer.getInstance().show(
                                AppContext.getContext(),
                                AppContext.getActivity(), info);
                        shownPositions.add(adIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when index is in shownPositions; a null or empty list means nothing was shown yet.
     */
    private boolean hasShownAd(int index) {
        if (shownPositions != null && shownPositions.size() > 0) {
            if (shownPositions.contains(index)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Subclasses supply the int passed to AdManager in both requestAds and getAdInfo.
     */
    public abstract int updateNoMoreData();

    public int getAdIndex(int position) {
        // The maps are searched in list order and the first one holding the position wins. No
        // match, or an exception such as a null map, gives -1.
        try {
            if (positionMaps != null && positionMaps.size() > 0) {
                for (int i = 0; i < positionMaps.size(); i++) {
                    Map<Integer, Integer> positionMap = positionMaps.get(i);
                    Integer index = positionMap.get(position);
                    if (index != null) {
                        return index;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void reportAdEvent(int position, int feltype) {
        int index = getAdIndex(position);

        // E.g. ad index 2 is sent as label "3"; positions without an ad send nothing.
        if (index != -1) {
            index++;// 记录的是从0开始的下标，我们需要的从1开始偏移量
            AnalyticsAgent.onEvent(context, feltype, "" + index);
        }
    }
}
