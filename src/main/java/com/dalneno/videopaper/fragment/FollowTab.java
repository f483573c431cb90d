/*
 * Shows followed items in a two-column grid backed by FollowAdapter, with pull-to-refresh and a
 * load-state view for loading, empty and error states. onCreateView binds the views with
 * ButterKnife, wires the adapter and its listeners, and registers for two app events, which
 * onDestroyView unregisters. The first onResume, becoming visible, onReload, onRetry and both
 * events all lead to adapter.refresh(null). The adapter reports progress through the
 * LoadStateListener callbacks, which change the load-state view and post delayed runnables for the
 * refresh indicator, but only once viewCreated is true.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.FollowAdapter;

/**
  *  描述: 关注tab
  */
public class FollowTab extends BaseFragment implements EventListener, LoadStateListener, LoadStateView.OnRetryListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    GridLayoutManager layoutManager;
    FollowAdapter adapter;

    /**
     * Keeps the load callbacks from touching bound views before onCreateView has finished.
     */
    private boolean viewCreated = false;
    private boolean hasPendingLoad = false;
    /**
     * When true, the tab refreshes the next time it becomes visible even if the adapter is past
     * its initial state. The flag is cleared on that refresh.
     */
    private boolean needsVisibleLoad = false;
    /**
     * Starts true, so only the first onResume triggers a refresh.
     */
    private boolean resumePending = true;

    int lastPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_popular_list, null);
        // Binding has to happen before the setup calls, which use the bound fields.
        ButterKnife.bind(this, view);

        setupRecyclerView();
        setupSwipeRefresh();

        // Both registrations are undone in onDestroyView, so events do not reach a fragment whose
        // view is gone.
        EventManager.getInstance().register("event_follower", this);
        EventManager.getInstance().register("event_destroy", this);

        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            // The adapter is not null here because onCreateView, which creates it, runs before
            // onResume.
            adapter.refresh(null);
        }
    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        int padding = 1;
        GridItemDecoration itemDecoration = new GridItemDecoration();
        // Every item gets a margin of 1 on all four sides.
        itemDecoration.setMargins(padding, padding, padding, padding);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new FollowAdapter(getActivity(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new FollowTabScrollListener(this));

        adapter.setOnItemClickListener(new FollowTabItemClickListener(this));
        // Taps on the avatar view inside a card get their own listener, separate from the
        // whole-item click.
        adapter.setViewTypeListener(R.id.box_user_face, new FollowTabAvatarClickListener(this));
        adapter.setLoadMoreListener(new FollowTabLoadListener(this));
        adapter.setLoadStateListener(this);

        loadStateView.setNothingTip(getString(R.string.follow_no_one));
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setBackgroundTransparent();

        loadStateView.setOnRetryListener(this);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new FollowTabRefreshListener(this));
    }

    @Override
    public void onReload() {
        super.onReload();
        if (adapter != null) adapter.refresh(null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the tab is shown and the adapter exists, and only if the adapter is
        // still initial or a visible load was flagged.
        if (isVisibleToUser && adapter != null && (adapter.isInitial() || needsVisibleLoad)) {
            needsVisibleLoad = false;
            adapter.refresh(null);
        }
    }

    @Override
    public void onDestroyView() {
        EventManager.getInstance().unregister("event_follower", this);
        EventManager.getInstance().unregister("event_destroy", this);
        super.onDestroyView();
    }

    @Override
    public void onLoadStart(boolean start) {
        if (viewCreated) {
            // A true start shows state 1 at once. Otherwise FollowTabRefreshStarter is posted to
            // run 10 ms later.
            if (start) {
                loadStateView.setState(1);
            } else {
                AppContext.postDelayed(new FollowTabRefreshStarter(this), 10);
            }
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errorMsg) {
        if (viewCreated) {
            // The stopper is posted for every result, whatever branch follows.
            AppContext.postDelayed(new FollowTabRefreshStopper(this), 1200);
            // isEmpty is decisive: an empty list shows state 3. Otherwise the first result sets
            // the error code and shows 2, and a later one shows 0.
            if(initial){
                if(isEmpty){
                    loadStateView.setState(3);
                }else{
                    loadStateView.setErrorCode(errorCode);
                    loadStateView.setState(2);
                }
            }else{
                if(isEmpty){
                    loadStateView.setState(3);
                }else{
                    loadStateView.setState(0);
                }
            }
            // The offline toast comes after the state is set and does not depend on which state
            // was chosen.
            boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable(getContext());
            if (!isNetworkAvailable) {
                ToastUtils.showToast(R.string.net_break_tip);
            }
        }
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onEvent(String key, Bundle params) {
        // Both events lead to the same refresh.
        if ("event_follower".equals(key)) {
            if (adapter != null) adapter.refresh(null);
        } else if ("event_destroy".equals(key)) {
            if (adapter != null) adapter.refresh(null);
        }
    }

    @Override
    public void onLoadFinished(boolean loadMore, int count) {
        if (viewCreated) {
            // Finishing a load always returns the view to state 0 and posts FollowTabRefreshEnder
            // for 1200 ms later.
            AppContext.postDelayed(new FollowTabRefreshEnder(this), 1200);
            loadStateView.setState(0);
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // Start and end use the same id, 98030011, so the two events pair up. Only onPageEnd also
        // flushes Analytics.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030011);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030011);
        Analytics.flush();
    }
    
    @Override
    public void onRetry() {
        // This assumes onCreateView has already created the adapter.
        adapter.refresh(null);
    }
}
