/*
 * Shows a two-column grid of hot videos for one topic, fed by a TopicHottestAdapter that reports
 * its loading back through the LoadStateListener callbacks. onCreateView binds the views, reads
 * the topic from the arguments, then setupViews builds the grid and adapter and starts the first
 * load. Pull-to-refresh is switched off, so the swipe layout serves only as a spinner. The load
 * callbacks drive both that spinner and the LoadStateView, and a retry from the state view
 * refreshes the adapter again.
 */
package com.dalneno.videopaper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.TopicHottestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is suppressed because the topic arrives through a constructor argument, which also keeps it
 * in the fragment arguments for a page that the system makes again.
 */
@SuppressLint("ValidFragment")
public class HottestFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnRetryListener{
    private boolean loaded = false;
    private boolean refreshPending = false;

    private String topic;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    GridLayoutManager layoutManager;

    TopicHottestAdapter adapter;

    public HottestFragment() {
    }

    public HottestFragment(String topic) {
        super();
        this.topic = topic;
        Bundle args = new Bundle();
        args.putString("topic", topic);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_list, null);
        ButterKnife.bind(this, view);
        // Read before setupViews because the adapter is built with the topic; the value comes from
        // the bundle that the topic constructor wrote.
        topic = getArguments().getString("topic");
        setupViews();
        disableRefresh();
        return view;
    }


    /**
     * Disables only the pull gesture; onLoadStart and the result callbacks still call
     * setRefreshing on the layout to show and hide the spinner.
     */
    private void disableRefresh(){
        swipeRefreshLayout.setEnabled(false);
    }


    private void setupViews(){
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new TopicHottestAdapter(getActivity(), R.layout.item_unit_card, topic);
        recyclerView.setAdapter(adapter);

        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        adapter.setOnItemClickListener(new HottestItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new HottestUserFaceClickListener(this));
        adapter.setLoadMoreListener(new HottestLoadMoreListener(this));

        adapter.setLoadStateListener(this);

        // Starts the first load only after every listener is attached, so its start and result
        // callbacks already reach this fragment.
        adapter.refresh(null);

    }

    /**
     * Copies the adapter's items, skipping null entries and those whose itemType is 10; adFlag is
     * not checked in this list.
     */
    final List<VideoItem> getVisibleItems() {
        List<VideoItem> visibleItems = new ArrayList<>();
        List<VideoItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            if (item != null && item.itemType != 10) {
                visibleItems.add(item);
            }
        }

        return visibleItems;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onCreateView, so a visibility hint that arrives earlier does
        // nothing; otherwise the pending flag is cleared before refresh6 runs for a list still in
        // its initial state.
        if(isVisibleToUser && adapter != null){
            if(adapter.isInitial() || refreshPending){
                refreshPending = false;
                adapter.refresh6(null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onLoadStart(boolean empty) {
        // A non-empty list shows the swipe spinner, posted 10 ms later; an empty one puts the
        // state view into state 1 instead.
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
        // The spinner is stopped 1200 ms after the result; because the start is posted only 10 ms
        // after the load begins, this stop lands after it for any result that follows its start.
        AppContext.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1200);

        if(initial){
            // Only an initial result passes its result code to the state view.
            loadStateView.setErrorCode(resultCode);
            loadStateView.setState(2);
        }else{
            // A later result sets state 2 when empty and state 0 otherwise, without touching the
            // error code.
            if(isEmpty){
                loadStateView.setState(2);
            }else{
                loadStateView.setState(0);
            }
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

        // Finishing resets the state view to state 0 whatever empty and itemCount hold.
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Retry calls refresh, while setUserVisibleHint uses refresh6.
        adapter.refresh(null);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
    }

}
