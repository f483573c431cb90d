/*
 * Base adapter for a feed of VideoItem rows that registers itself as its own item filter and loads
 * page by page. bindDetail hands in the screen's options, share helper and callback, and may set
 * the starting page, which refresh then advances before each load. incrementDailyCount is a static
 * helper for a view counter that restarts after 12 hours.
 */
package com.dalneno.videopaper.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.AdExtendRecyclerAdapter;
import com.dalneno.corelib.recyclerview.ItemFilter;
import com.dalneno.corelib.share.platform.ShareBase;
import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.activity.view.VideoDetailOptions;
import com.dalneno.videopaper.activity.view.VideoDetailView;

import java.util.HashSet;
import java.util.Set;

/**
 * 视频流adapter基类
 */
public abstract class BaseVideoDetailAdapter extends AdExtendRecyclerAdapter<VideoItem> implements ItemFilter<VideoItem> {

    public VideoDetailOptions detailParams;
    public ShareBase shareHelper;
    private VideoDetailView.Callback listener;
    private Context hostContext;
    public Context viewContext;
    private Set<String> loadedIds = new HashSet<>();
    public boolean isSelectable;
    public boolean isPreviewMode;
    private boolean alwaysLoad = false;

    public void setHostContext(Context context) {
        this.hostContext = context;
    }

    /**
     * 获取增加后的当日观看记数
     */
    public static int incrementDailyCount(Context context) {
        // Starts from the count kept in settings; the new value is only returned, not saved here.
        int count = SettingsManager.getInstance(context).getDailyViewCount();

        // 距上次计数超过12小时则重新计数
        if (SharedPrefsHelper.isWithinPeriod(1000 * 60 * 60 * 12, PrefKeys.DAILY_COUNT)) {
            count++;
        } else {
            count = 1;
            SharedPrefsHelper.recordTime(PrefKeys.DAILY_COUNT);
        }

        return count;
    }

    public BaseVideoDetailAdapter(Context viewContext, int resourceId) {
        super(viewContext, resourceId, true);
        listenersDisabled = true;
        this.viewContext = viewContext;
        // Subclasses supply the ItemFilter methods, since the adapter passes itself as the filter.
        setFilter(this);
    }

    public BaseVideoDetailAdapter(Context viewContext, int resourceId, boolean supportAd) {
        super(viewContext, resourceId, true);
        listenersDisabled = true;
        this.viewContext = viewContext;
        setFilter(this);
        alwaysLoad = supportAd;
    }

    @Override
    public void refresh(Bundle params) {
        // Once a load has reported no more data, refresh starts paging over before stepping
        // forward, so it does not ask for a page past the end; otherwise it just moves on one
        // page.
        if (noMoreData) {
            resetPage();
        }
        incrementPage();
        load(params, false);
    }

    public VideoItem hasShownAd(int i) {
        return super.getItem(i);
    }

    public void bindDetail(VideoDetailOptions params, boolean isPreviewMode, ShareBase shareHelper, VideoDetailView.Callback callback) {
        detailParams = params;
        this.isPreviewMode = isPreviewMode;
        isSelectable = params.launcherMode;
        this.shareHelper = shareHelper;
        this.listener = callback;
        // A positive requestCode in the options doubles as the page to resume from; zero or a
        // negative value leaves page as it was.
        if (params.requestCode > 0) {
            page = params.requestCode;
            Log.e("======", "======mPageIndex6666:" + page);
        }
    }
}
