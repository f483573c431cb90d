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
import com.dalneno.videopaper.adapter.TopicNewestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Newest videos of one topic in a two-column grid, the counterpart of HottestFragment. Lint is
 * suppressed because the topic arrives through a constructor argument, which also keeps it in the
 * fragment arguments for a page that the system makes again.
 */
@SuppressLint("ValidFragment")
public class NewestFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnRetryListener {

    private String topicId;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    GridLayoutManager layoutManager;

    TopicNewestAdapter adapter;

    public NewestFragment() {
    }

    public NewestFragment(String topicId) {
        super();
        this.topicId = topicId;
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_list, null);
        ButterKnife.bind(this, view);
        topicId = getArguments().getString("topic_id");
        setupViews();
        // Only the pull gesture is turned off; the load callbacks still show and hide the
        // spinner.
        swipeRefreshLayout.setEnabled(false);
        return view;
    }

    private void setupViews() {
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new TopicNewestAdapter(getActivity(), R.layout.item_unit_card, topicId);
        recyclerView.setAdapter(adapter);

        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        adapter.setOnItemClickListener(new NewestItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new NewestAuthorClickListener(this));
        adapter.setLoadMoreListener(new NewestLoadListener(this));
        adapter.setLoadStateListener(this);

        // The first page loads as soon as the view is built.
        adapter.refresh(null);
    }

    /**
     * A new list in adapter order, without null entries and items whose itemType is 10.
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
    public void onLoadStart(boolean append) {
        if (!append) {
            AppContext.postDelayed(new NewestRefreshStartTask(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean empty, int resultCode, String message) {
        AppContext.postDelayed(new NewestRefreshStopTask(this), 1200);
        // A failed first load or an empty list shows the error view; otherwise the list stays.
        if (initial) {
            loadStateView.setErrorCode(resultCode);
            loadStateView.setState(2);
        } else if (empty) {
            loadStateView.setState(2);
        } else {
            loadStateView.setState(0);
        }
    }

    @Override
    public void onLoadFinished(boolean noMoreData, int resultCode) {
        AppContext.postDelayed(new NewestRefreshDoneTask(this), 1200);
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        adapter.refresh(null);
    }
}
