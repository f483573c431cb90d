/*
 * Shows the newest videos in a two-column grid through a LatestAdapter, with pull-to-refresh,
 * click handlers for items, authors and ads, and a scroll listener that can fire one automatic
 * adapter event. setupViews builds the grid, the listeners and itemOffset, then starts the first
 * load. The LoadStateListener callbacks move the swipe spinner and the LoadStateView, and any
 * result while the network is down also shows a toast. Page visibility goes to CvAnalysis in
 * onPageStart and onPageEnd, with one more page-end event when the view is destroyed.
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
import com.dalneno.corelib.ad.AdRouter;
import com.dalneno.corelib.ad.AdReporter;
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
import com.dalneno.videopaper.adapter.LatestAdapter;

import java.util.ArrayList;
import java.util.List;

public class LatestFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnRetryListener{
    private boolean loaded = false;
    private boolean refreshPending = false;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    GridLayoutManager layoutManager;

    LatestAdapter adapter;

    /**
     * lastScrollPos stays -1 until the first scroll callback. itemOffset is set in setupViews and
     * on each pull-to-refresh.
     */
    int lastScrollPos = -1;
    int itemOffset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_list, null);
        ButterKnife.bind(this, view);
        setupViews();
        setupRefresh();
        return view;
    }

    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new LatestRefreshListener(this));
    }

    private void setupViews(){
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new LatestAdapter(getActivity(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set once and never cleared, so the automatic scroll event fires at most once for
            // each listener that setupViews creates.
            private boolean autoEventFired = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                final int visibleItemCount = recyclerView.getChildCount();
                final int totalItemCount = layoutManager.getItemCount();
                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // Nothing below fires unless the adapter reports a scroll event, but lastScrollPos
                // is still updated on every scroll.
                if (adapter.hasScrollEvent()) {
                    // Passes on the first scroll (lastScrollPos -1 or 0) or when the first visible
                    // position has moved back toward the top.
                    if ((lastScrollPos <= 0) || (firstVisibleItem < lastScrollPos)) {
                        int visiblePageCount = visibleItemCount + 1;
                        // Compares the page-adjusted first position with the item count minus one
                        // screen plus one. Example: 6 children and 40 items give 40 - 7 = 33; with
                        // pageSize 20, itemOffset 1 and first position 25, adjustPosition gives 2,
                        // so nothing fires. With 4 items all on screen the limit is 4 - 5 = -1,
                        // and position 0 gives 1, so it fires.
                        if (adjustPosition(firstVisibleItem, itemOffset) > ((totalItemCount - visiblePageCount))
                                && !autoEventFired) {
                            autoEventFired = true;
                            adapter.onAutoScrollEvent(null, -1, -1);
                        }
                    }
                }

                lastScrollPos = firstVisibleItem;
            }
        });

        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        // Taken from the adapter's page index at setup; LatestRefreshListener takes it again on
        // each pull-to-refresh.
        itemOffset = adapter.getPageIndex() + 1;

        adapter.setOnItemClickListener(new LatestItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new LatestAuthorClickListener(this));
        adapter.setLoadMoreListener(new LatestLoadListener(this));

        adapter.setLoadStateListener(this);

        adapter.refresh(null);

    }

    /**
     * Acts only on TitledItem entries, and any exception is printed rather than thrown to the
     * caller. The ad event, the click analytics and the read of info happen only while the adapter
     * exists; if it is null, info stays null, so the link route is skipped and the video ad screen
     * opens without the info extra.
     */
    void onAdItemClick(int position, final VideoItem activeItem) {
        try {
            if (activeItem instanceof TitledItem) {
                AdvertSDKManager.AdvertInfo info = null;
                if (adapter != null) {
                    adapter.reportAdEvent(position, 22080003);
                    info = ((TitledItem) activeItem).advertInfo;
                    if (null != info) {
                        CvAnalysis.submitClickEvent(AppContext.getContext(),98030005, 98030006, info.id,
                                21);
                    }
                }
                // The in-app video ad screen needs both a video URL and a cover URL. Otherwise the
                // link route is taken only when url is set and ad info exists.
                if (!TextUtils.isEmpty(((TitledItem) activeItem).videoUrl) && !TextUtils.isEmpty(((TitledItem) activeItem).thumbUrl)) {
                    try {
                        Intent intent = new Intent(AppContext.getContext(), VideoAdActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("VIDEO_AD_BEAN", activeItem);
                        if (info != null) {
                            bundle.putSerializable("VIDEO_AD_INFO_BEAN", info);
                        }
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
                        // Sits inside the same try as startActivity, so a launch that throws skips
                        // this report.
                        AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(((TitledItem) activeItem).url) && info != null) {
                    AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, info);
                    // The link route reports the click first, then routes with the item id, ad
                    // info and url.
                    AdRouter.route(AppContext.getContext(), activeItem.id, info, ((TitledItem) activeItem).url, null);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Adds the page number of a position to page, where the page number comes from integer
     * division by the adapter's page size; a quotient of 0 or below returns page unchanged.
     * Example: page size 20 and page 3: position 15 gives 3, position 45 gives 3 + 2 = 5.
     */
    int adjustPosition(int position, int page) {
        int pageSize = adapter.getPageSize();

        int pageIndex = position / pageSize <= 0 ? 0 : position / pageSize;
        if(pageIndex != 0){
            return page + pageIndex;
        }else {
            return page;
        }

    }

    /**
     * Ads (adFlag 1) are excluded along with null entries and type 10, so the detail screen
     * never receives ad items.
     */
    final List<VideoItem> getVisibleItems() {
        List<VideoItem> visibleItems = new ArrayList<>();
        List<VideoItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            if (item != null && item.type != 10 && item.adFlag != 1) {
                visibleItems.add(item);
            }
        }

        return visibleItems;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null before onCreateView, so an earlier hint does nothing; the pending flag
        // is cleared before reload runs.
        if(isVisibleToUser && adapter != null){
            if(adapter.isInitial() || refreshPending){
                refreshPending = false;
                adapter.reload(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(),98030005);
    }

    @Override
    public void onLoadStart(boolean empty) {
        // A non-empty list shows the spinner, posted 10 ms later; an empty one moves the state
        // view to state 1.
        if(!empty){
            AppContext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }, 10);
        }else{
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int resultCode, String message) {
        // The spinner stops 1200 ms after each result, well after the 10 ms start post.
        AppContext.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1200);

        if(initial){
            loadStateView.setErrorCode(resultCode);
            loadStateView.setState(2);
        }else{
            if(isEmpty){
                loadStateView.setState(2);
            }else{
                loadStateView.setState(0);
            }
        }

        // Checked on every result, initial or not, so each result that arrives while offline also
        // shows the toast.
        if(!DeviceUtils.isNetworkAvailable(getContext())){
            ToastUtils.showToast(R.string.net_break_tip);
        }
    }

    @Override
    public void onLoadFinished(boolean empty, int itemCount) {
        AppContext.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1200);

        // Finishing always resets the state view to state 0.
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Retry calls refresh, while setUserVisibleHint uses reload.
        adapter.refresh(null);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Start and end use the same id, so each visible stretch of the page is reported as a
        // pair.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(),98030010);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(),98030010);
    }
}
