/*
 * Shows recommended videos in a two-column grid with pull-to-refresh, a load-state overlay and
 * paged loading. onCreateView binds the views, builds the grid and adapter, wires the click,
 * load-more and scroll listeners, and starts the first load. The adapter then calls back
 * onLoadStart, onLoadResult and onLoadFinished, which set the overlay and post delayed runnables
 * that show or hide the spinner. Becoming visible reloads the adapter if it has not loaded yet or
 * a refresh is pending. Analytics page events go out on page start, page end and view destruction.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalneno.corelib.recyclerview.AdExtendRecyclerAdapter;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.VideoAdActivity;
import com.dalneno.videopaper.adapter.RecommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommentFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnStateActionListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in setupRecyclerView and null until onCreateView runs, which setUserVisibleHint
     * checks for.
     */
    RecommentAdapter adapter;

    private boolean initialized = false;
    /**
     * When true, the next visible hint reloads the adapter and clears this flag.
     */
    private boolean pendingRefresh = false;

    GridLayoutManager layoutManager;
    int lastPosition = -1;
    /**
     * Set once in setupRecyclerView to one past the adapter's page index, read before the first
     * refresh.
     */
    int lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root layout params in the XML are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_latest_list, null);
        // Binding must come first, because setupRecyclerView and setupRefreshListener use the
        // bound views at once.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupRefreshListener();
        return view;
    }

    private void setupRefreshListener() {
        //设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new RecommentRefreshListener(this));
}


    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new RecommentAdapter(getActivity(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecommentScrollListener(this));
        // The overlay is transparent and not clickable, and its retry action calls back onRetry on
        // this fragment.
        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        lastPage = adapter.getPageIndex() + 1;
        Log.e("======", "======lastPage:" + lastPage);

        adapter.setOnItemClickListener(new RecommentItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new RecommentUserClickListener(this));
        adapter.setLoadMoreListener(new RecommentLoadMoreListener(this));
        // The load-state listener is registered before the refresh below, so the first load
        // already reports to onLoadStart and the other callbacks.
        adapter.setLoadStateListener(this);

        //初始化数据
        adapter.refresh((Bundle) null);

    }

    /**
     * Adds one page to the given base for each full page before position. With page size 20,
     * position 45 and base 3, t is 2 and the result is 5. A position below one page, or a negative
     * one, returns the base unchanged. Page size must not be zero, or the division throws.
     */
    int offsetPosition(int position, int lastPage) {
        int pageSize = adapter.getPageSize();
        int t = position / pageSize <= 0 ? 0 : position / pageSize;

        if (t != 0) {
            lastPage += t;
        }

        return lastPage;
    }

    /**
     * Builds a new list from the adapter's items, dropping null entries and those of type 10; the
     * adapter's own list is left as it is. Once any item is dropped, positions in the result no
     * longer match adapter positions.
     */
    final List<VideoItem> getFilteredItems() {
        List<VideoItem> items = new ArrayList<VideoItem>();
        List<VideoItem> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            VideoItem videoItem = list.get(i);
            if (videoItem != null && videoItem.type != 10) {
                items.add(videoItem);
            }
        }

        return items;
    }

    /**
     * Handles a tap on an ad item of the given adapter. Every exception is caught and printed, so
     * a failing ad click never escapes this method.
     */
    static void handleAdClick(int position, AdExtendRecyclerAdapter<?> adapter, VideoItem videoItem) {
        try {
            // Only TitledItem instances carry ad info and URLs; any other item is ignored.
            if (videoItem instanceof TitledItem) {
                AdvertSDKManager.AdvertInfo adInfo = null;
                // Without an adapter no ad event is reported and adInfo stays null, so the click
                // submit and the link branch are skipped.
                if (adapter != null) {
                    adapter.reportAdEvent(position, 23080002);
                    adInfo = ((TitledItem) videoItem).advertInfo;
                }
                if (null != adInfo) {
                    CvAnalysis.submitClickEvent(AppContext.getContext(), 98030007, 98030008, adInfo.id, 21);
                }
                // A video url together with a note selects the VideoAdActivity path. Otherwise a
                // link url with ad info goes through AdRouter. An item with neither does nothing
                // beyond the event report.
                if (!TextUtils.isEmpty(((TitledItem) videoItem).videoUrl) && !TextUtils.isEmpty(((TitledItem) videoItem).note)) {
                    // The inner catch stops a failing launch or report from reaching the outer
                    // handler; in both cases the exception is only printed.
                    try {
                        Intent intent = new Intent(AppContext.getContext(), VideoAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("VIDEO_AD_BEAN", videoItem);
                        if (null != adInfo) {
                            // Ad info is added only when present, so the receiving activity can
                            // get the video bean without it.
                            bundle.putSerializable("VIDEO_AD_INFO_BEAN", adInfo);
                        }
                        intent.putExtras(bundle);
                        // The application context starts the activity, so the new-task flag is
                        // required.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                        AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, adInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(((TitledItem) videoItem).url) && null != adInfo) {
                    // The click is reported before routing, so it is counted even if routing then
                    // throws.
                    AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, adInfo);
                    AdRouter.route(AppContext.getContext(), videoItem.title, adInfo, ((TitledItem) videoItem).url, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // A hint that arrives before onCreateView finds a null adapter and is ignored.
            // Otherwise isInitial or pendingRefresh decides whether refresh4 reloads.
            if (isVisibleToUser) {
                if (adapter != null && (adapter.isInitial() || pendingRefresh)) {
                    pendingRefresh = false;
                    adapter.refresh4((Bundle) null);
                }
            }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends a page-end event under 98030007, the same id that handleAdClick passes to
        // submitClickEvent.
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030007);
    }

    @Override
    public void onLoadStart(final boolean isRefreshing) {
        // If isRefreshing is false, a runnable posted 10 ms later shows the spinner. Otherwise
        // only the overlay is set to state 1.
        if (!isRefreshing) {
            AppContext.postDelayed(new ShowRecommentRefreshingRunnable(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean empty, int errorCode, String msg) {
        // The spinner is hidden 1200 ms later whatever the outcome. If initial is set, the error
        // code is applied and the overlay shows state 2. An empty result shows state 2 without a
        // code, and any other result clears the overlay with state 0.
        AppContext.postDelayed(new HideRecommentRefreshingRunnable(this), 1200);

        if (initial) {
            //错误时显示错误
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        } else if (empty) {
            //无数据时显示错误
            loadStateView.setState(2);
        } else {
            //有数据时隐藏所有错误，及空白
            loadStateView.setState(0);
        }

        // The no-network toast follows any outcome, including a successful one.
        if (!DeviceUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(R.string.net_break_tip);
        }
    }

    @Override
    public void onLoadFinished(boolean isRefreshing, int itemCount) {
        // Also hides the spinner after 1200 ms and clears the overlay, so if this callback comes
        // after onLoadResult, it overrides a state 2.
        AppContext.postDelayed(new RecommentRefreshStopper(this), 1200);
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Retry from the overlay reloads through refresh with no arguments, not through refresh4.
        adapter.refresh((Bundle) null);
    }

    @Override
    public void onAction() {

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030009);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030009);
    }
}
