/*
 * Video tab of the search results: a two-column grid backed by SearchVideoAdapter, with a
 * LoadStateView, swipe refresh and an empty-result layout. The adapter reports loading progress
 * through the LoadStateListener callbacks here. They change the load state and the refresh spinner
 * only while active is true, which is between attach and detach. onRetry, which
 * SearchResultView.search also calls, restarts the search by refreshing the adapter.
 */
package com.dalneno.videopaper.search;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.permission.PermissionRequester;

/**
 * 搜索结果-壁纸页
 */
public class SearchVideoResultView extends LinearLayout implements LoadStateListener,
        LoadStateView.OnRetryListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    SearchVideoAdapter adapter;
    PermissionRequester presenter;
    @Bind(R.id.search_activity_video_unresult_layout)
    LinearLayout unresultLayout;
    @Bind(R.id.search_activity_video_unresult_btn)
    TextView unresultBtn;

    /**
     * Load callbacks check this flag before touching the load state or the refresh spinner.
     */
    private boolean active = false;

    public SearchVideoResultView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.search_voide_result_list, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding comes right after the layout is added and before initRecycler, which uses the
        // bound fields.
        ButterKnife.bind(this, root);
        initRecycler();
        initRefresh();
    }

    private void initRecycler() {
        // Two columns, scrolling vertically; the decoration gives each cell a margin of 1 on every
        // side.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SearchVideoAdapter(getContext(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PlayVideoItemListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new OpenAuthorItemListener(this));
        adapter.setLoadMoreListener(new RetryListener(this));
        // This view receives the adapter's load callbacks.
        adapter.setLoadStateListener(this);
        loadStateView.setNothingTip(getContext().getString(R.string.search_activity_video_unresult));
        loadStateView.setNothingButtonVisibility(GONE);
        loadStateView.setBackgroundTransparent();
        // Retry taps on the load state view call onRetry.
        loadStateView.setOnRetryListener(this);
        unresultBtn.setOnClickListener(new LoginRequiredClickListener(this));
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
    }

    /** The load state is shown, and the adapter hears its event, while the view is on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
        EventManager.getInstance().register("event_submit_scan_count", adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        active = false;
        // Unregistering on detach stops the adapter from receiving scan count events while the
        // view is off screen.
        EventManager.getInstance().unregister("event_submit_scan_count", adapter);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLoadStart(boolean bNew) {
        if (active) {
            if (bNew) {
                loadStateView.setState(1);
            } else {
                AppContext.postDelayed(new ShowRefreshRunnable(this), 10);
            }
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String msg) {
        if (active) {
            if (adapter.getItems().size() > 0) {
                unresultLayout.setVisibility(GONE);
            }
            AppContext.postDelayed(new HideRefreshRunnable(this), 1200);
            if (initial) {
                if (isEmpty) {
                    loadStateView.setState(3);
                } else {
                    loadStateView.setErrorCode(errorCode);
                    loadStateView.setState(2);
                }
            } else {
                if (isEmpty) {
                    loadStateView.setState(3);
                } else {
                    loadStateView.setState(0);
                }
            }
        } else {
            if (adapter.getItems().size() == 0) {
                unresultLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onLoadFinished(boolean bNew, int pageSize) {
        if (adapter.getItems().size() > 0) {
            unresultLayout.setVisibility(GONE);
        }
        if (active) {
            AppContext.postDelayed(new StopRefreshRunnable(this), 1200);
            loadStateView.setState(0);
        }
    }

    public void onLoadStopped() {
    }

    @Override
    public void onRetry() {
        adapter.refresh(null);
    }

}
