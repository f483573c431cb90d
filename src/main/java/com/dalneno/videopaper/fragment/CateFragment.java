/*
 * Shows a one-column list of category cards from CateAdapter and maps the adapter's load callbacks
 * onto a LoadStateView. Loading waits until the fragment is visible. setupRecyclerView loads if
 * the view is built while the fragment is already visible, and setUserVisibleHint loads if it
 * becomes visible later. Either path refreshes only when the adapter is still initial or empty, so
 * switching back to a loaded page does not reload it. The adapter is cleared in onDestroyView.
 * Page start and end are reported under the same fixed id.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsIds;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.CateAdapter;

/**
 * 分类列表
 *
 */
public class CateFragment extends BaseFragment implements
        LoadStateListener, LoadStateView.OnStateActionListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    CateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root layout parameters from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_list, null);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        // A span count of 1 lays the cards out one per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(10, 8, 10, 8);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new CateAdapter(getActivity(), R.layout.item_cate_card);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CateItemClickListener(this));
        adapter.setOnItemTouchListener(new CateScaleTouchListener(this));
        adapter.setLoadStateListener(this);

        loadStateView.setBackgroundTransparent();
        loadStateView.setOnRetryListener(this);
        // Covers the case where the fragment is already visible when its view is created.
        // Otherwise the refresh waits for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            if (adapter.isInitial() || adapter.isEmpty()) {
                adapter.refresh((Bundle) null);
            }
        }
    }

    /**
     * Positions 0 to 5 each map to their own category page id. Any other position, including a
     * negative one, leaves the id at 0.
     */
    private int toAnalyticsPageId(int position) {
        int id = 0;
        if (position == 0) {
            id = AnalyticsIds.PAGE_CATE_FIRST;
        } else if (position == 1) {
            id = AnalyticsIds.PAGE_CATE_SECOND;
        } else if (position == 2) {
            id = AnalyticsIds.PAGE_CATE_THIRD;
        } else if (position == 3) {
            id = AnalyticsIds.PAGE_CATE_FOURTH;
        } else if (position == 4) {
            id = AnalyticsIds.PAGE_CATE_FIFTH;
        } else if (position == 5) {
            id = AnalyticsIds.PAGE_CATE_SIXTH;
        }
        return id;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The visibility hint can arrive before onCreateView or after onDestroyView, when the
            // adapter is null. In that case loading is left to setupRecyclerView.
            if (adapter != null && (adapter.isInitial() || adapter.isEmpty())) {
                adapter.refresh((Bundle) null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter here makes later visibility changes skip the refresh until a new
        // view builds a new adapter.
        adapter = null;
    }

    @Override
    public void onLoadStart(boolean initial) {
        loadStateView.setState(1);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int code, String msg) {
        // On the first result the code is recorded before state 2 is shown. A later result shows
        // state 2 only when the list is empty, and state 0 otherwise.
        if (initial) {
            loadStateView.setErrorCode(code);
            loadStateView.setState(2);
        } else {
            if (isEmpty) {
                loadStateView.setState(2);
            } else {
                loadStateView.setState(0);
            }
        }
    }

    @Override
    public void onLoadFinished(boolean initial, int count) {
        // Every finished load returns to state 0, whatever the initial flag or item count.
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // A retry repeats the same null-argument refresh used for the first load.
        adapter.refresh((Bundle) null);
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public void onAction() {
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        // The same id is sent in onPageEnd, so the start and end events pair up.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030012);
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030012);
    }

}
