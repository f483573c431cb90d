/*
 * Shows recommended items in a two-column grid backed by HotAdapter, with pull-to-refresh and a
 * load-state view, and it starts the first load while the view is being created. The adapter's
 * LoadStateListener callbacks set the load-state view and post delayed runnables for the refresh
 * indicator. handleAdClick reports an ad click and then opens VideoAdActivity or goes through
 * AdRouter, depending on which fields the item carries. getFilteredItems and adjustPosition are
 * package-visible helpers that read the adapter's current items and page size.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dian91.ad.AdvertSDKManager;
import com.dalneno.corelib.ad.AdReporter;
import com.dalneno.corelib.ad.AdRouter;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.TitledItem;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.VideoAdActivity;
import com.dalneno.videopaper.adapter.HotAdapter;

import java.util.ArrayList;
import java.util.List;

/**
  *  描述: 推荐tab
  */
public class HotFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnRetryListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    GridLayoutManager layoutManager;
    HotAdapter adapter;

    private boolean initialized = false;
    /**
     * When true, the next time the tab becomes visible triggers a reload even if the adapter is no
     * longer initial.
     */
    private boolean needsVisibleLoad = false;

    /**
     * Set once during setup to the adapter's page index plus one, so a page index of 0 gives 1.
     */
    int adStartIndex;

    int lastPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_hot_list, null);
        ButterKnife.bind(this, view);

        setupRecyclerView();
        setupSwipeRefresh();

        return view;
    }


    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new HotRefreshListener(this));
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        int padding = 1;       //item padding 之间间隔是padding
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(padding, padding, padding, padding);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new HotAdapter(getActivity(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HotScrollListener(this));

        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        // Read after the adapter is built and before the first refresh, so it reflects the
        // adapter's starting page index.
        adStartIndex = adapter.getPageIndex() + 1;

        adapter.setOnItemClickListener(new HotItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new HotUserFaceClickListener(this));
        adapter.setLoadMoreListener(new HotLoadMoreListener(this));
        adapter.setLoadStateListener(this);
        // The first page is requested during onCreateView, so load callbacks can arrive as soon as
        // the view exists.
        adapter.refresh(null);
    }

    @Override
    public void onReload() {
        super.onReload();
        if (adapter != null) adapter.refresh(null);
    }

    /**
     * 此函数作用:用于过滤列表中的无效数据
     */
    final List<VideoItem> getFilteredItems() {
        // Returns a new list and leaves the adapter's list as it is. Nulls, items with type 10 and
        // items with hideFlag 1 are dropped, and order is kept, so [A, null, B(type 10),
        // C(hideFlag 1)] gives [A].
        List<VideoItem> list = new ArrayList<>();
        List<VideoItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            if(item == null)
                continue;
            if(item.type != 10 && item.hideFlag != 1) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 根据position所在页数修正currentIndex
     */
    int adjustPosition(int position, int currentIndex) {
        //第几页
        int pageSize = adapter.getPageSize();
        // Integer division counts the full pages before position. With pageSize 20, position 45
        // and currentIndex 3, extra is 2 and the result is 5. Any position below 20 leaves
        // currentIndex unchanged, and a page size of 0 throws ArithmeticException.
        int extra = position / pageSize;
        if (extra <= 0) extra = 0;
        if (extra != 0) {
            currentIndex += extra;
        }
        return currentIndex;
    }

    /**
     * 处理广告条目的点击
     */
    void handleAdClick(int adPosition, VideoItem item) {
        // Any exception in the click handling is printed and not thrown to the caller.
        try {
            // Items that are not TitledItem are ignored.
            if (item instanceof TitledItem) {
                AdvertSDKManager.AdvertInfo advertInfo = null;
                if (adapter != null) {
                    // The ad event and advertInfo come only through the adapter. With a null
                    // adapter, advertInfo stays null, so the analytics call and the AdRouter
                    // branch are skipped, but a video ad can still open.
                    adapter.reportAdEvent(adPosition, 22080003);

                    advertInfo = ((TitledItem) item).advertInfo;
                }

                if (advertInfo != null) {
                    CvAnalysis.submitClickEvent(AppContext.getContext(), 98030005,
                            98030006, advertInfo.id, 21);
                }

                // Video ads need both videoUrl and note. Otherwise a non-empty url plus
                // advertInfo goes through AdRouter. With neither, only the events above are sent.
                if (!TextUtils.isEmpty(((TitledItem) item).videoUrl)
                        && !TextUtils.isEmpty(((TitledItem) item).note)) {
                    //进入视频 广告详情页
                    try {
                        Intent intent = new Intent(AppContext.getContext(), VideoAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("VIDEO_AD_BEAN", item);
                        if (advertInfo != null)
                            bundle.putSerializable("VIDEO_AD_INFO_BEAN", advertInfo);
                        intent.putExtras(bundle);
                        // Starting an activity from the application context, not from an Activity,
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                        // Unlike the AdRouter branch, this branch reports the click even when
                        // advertInfo is null.
                        AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, advertInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(((TitledItem) item).url) && advertInfo != null) {
                    AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, advertInfo);
                    // The click is reported before routing, so it is recorded even if routing then
                    // throws.
                    AdRouter.route(AppContext.getContext(), item.title, advertInfo, ((TitledItem) item).url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the tab is shown and the adapter exists, and only if the adapter is still
        // initial or a visible load was flagged.
        if (isVisibleToUser && adapter != null && (adapter.isInitial() || needsVisibleLoad)) {
            needsVisibleLoad = false;
            // Visibility uses reload, while onReload and onRetry use refresh.
            adapter.reload(null);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This page-end event uses 98030005, not the 98030010 pair that onPageStart and onPageEnd
        // send.
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030005);
    }

    @Override
    public void onLoadStart(boolean start) {
        // A true start shows state 1 at once. Otherwise HotRefreshStartRunnable is posted to run
        // 10 ms later.
        if (!start) {
            AppContext.postDelayed(new HotRefreshStartRunnable(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errorMsg) {
        // The stop runnable is posted for every result, before the state is chosen.
        AppContext.postDelayed(new HotRefreshStopRunnable(this), 1200);
        // The first result sets the error code and shows state 2. A later one shows 2 when empty and 0
        // otherwise.
        if(initial){
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        }else if(isEmpty){
            loadStateView.setState(2);
        }else{
            loadStateView.setState(0);
        }
        // The offline toast does not depend on which state was chosen above.
        boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable(getContext());
        if (!isNetworkAvailable) {
            ToastUtils.showToast(R.string.net_break_tip);
        }
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadFinished(boolean loadMore, int count) {
        // Finishing a load always returns the view to state 0 and posts HotRefreshStopAltRunnable
        // for 1200 ms later.
        AppContext.postDelayed(new HotRefreshStopAltRunnable(this), 1200);
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Retry uses refresh, like onReload, and assumes the adapter has already been created.
        adapter.refresh(null);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Start and end use the same id, 98030010, so the two events pair up.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030010);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030010);
    }
}
