/*
 * Shows the videos for one tag in a two-column grid with a load-state overlay, and pull-to-refresh
 * turned off. In onCreateView, the tag id, name, list type, sort type and tag type are read from
 * the fragment arguments and packed again into args, which every adapter load receives. The
 * adapter reports progress through onLoadStart, onLoadResult and onLoadFinished, which set the
 * overlay and post delayed spinner runnables. Becoming visible reloads the adapter if it has not
 * loaded yet or a refresh is pending.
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
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.TagListAdapter;

/**
 * Tag values arrive through this constructor, which also keeps them in the fragment arguments,
 * hence the lint suppression.
 */
@SuppressLint("ValidFragment")
public class TagListFragment extends BaseFragment implements LoadStateListener, LoadStateView.OnStateActionListener {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    TagListAdapter adapter;

    private boolean initialized = false;
    /**
     * When true, the next visible hint reloads with args and clears this flag.
     */
    private boolean pendingRefresh = false;
    private GridLayoutManager layoutManager;
    private String tagId;
    private String tagName;
    private int listType;
    private int sortType;
    int tagType;//标签分类标签类型

    /**
     * Rebuilt from the fields by buildArguments. The same Bundle goes to refresh, refresh5 and
     * onRetry, so every load asks for the same tag and sort.
     */
    Bundle args;

    /**
     * The system needs this no-argument constructor to recreate the fragment; the values then come
     * only from the arguments read in onCreateView.
     */
    public TagListFragment() {
    }

    /**
     * Values stay in fields until the view is created, then they are copied into args. They are
     * also kept in the fragment arguments, from which a page that the system makes again takes
     * them.
     */
    public TagListFragment(String tagId, String tagName, int listType, int sortType, int tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.listType = listType;
        this.sortType = sortType;
        this.tagType = tagType;
        // args is null until buildArguments creates it, so this call must come before
        // setArguments.
        buildArguments();
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest_list, null);
        ButterKnife.bind(this, view);
        // Arguments must have been set before the view is created, because the next line reads
        // them without a null check. Missing keys yield null strings and zero ints.
        Bundle saved = getArguments();
        tagId = saved.getString("extra_tag_id");
        tagName = saved.getString("extra_tag_name");
        listType = saved.getInt("extra_list_type");
        sortType = saved.getInt("extra_sort_type");
        tagType = saved.getInt("extra_tag_type");
        // Rebuilding args here gives a recreated fragment the same Bundle that the constructor
        // would have built.
        buildArguments();
        setupRecyclerView();
        disableSwipeRefresh();
        return view;
    }

    private void buildArguments() {
        args = new Bundle();
        args.putString("extra_tag_id", tagId);
        args.putString("extra_tag_name", tagName);
        args.putInt("extra_list_type", listType);
        args.putInt("extra_sort_type", sortType);
        args.putInt("extra_tag_type", tagType);

    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // The tag id goes to the adapter directly as well as inside args.
        adapter = new TagListAdapter(getActivity(), R.layout.item_unit_card, tagId);
        recyclerView.setAdapter(adapter);

        loadStateView.setBackgroundTransparent();
        loadStateView.setClickable(false);
        loadStateView.setOnRetryListener(this);

        adapter.setOnItemClickListener(new TagListItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new TagListAvatarClickListener(this));
        adapter.setLoadMoreListener(new TagListLoadMoreListener(this));
        // The load-state listener is set before the first refresh below, so that load already
        // reports to this fragment.
        adapter.setLoadStateListener(this);

        adapter.refresh(args);
    }

    private void disableSwipeRefresh() {
        // The user cannot start a refresh by pulling the list.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A hint that arrives before onCreateView finds a null adapter and is ignored.
            // Otherwise refresh5 reloads with args.
            if (adapter != null && (adapter.isInitial() || pendingRefresh)) {
                pendingRefresh = false;
                adapter.refresh5(args);
            }
        }
    }


    @Override
    public void onLoadStart(final boolean isRefreshing) {
        // If isRefreshing is false, a runnable posted 10 ms later starts the spinner. Otherwise
        // only the overlay is set to state 1.
        if (!isRefreshing) {
            AppContext.postDelayed(new TagListRefreshStarter(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean empty, int errorCode, String msg) {
        // The spinner stops 1200 ms later whatever the outcome. The overlay rules match the
        // recommended list, but there is no network toast.
        AppContext.postDelayed(new TagListRefreshStopper(this), 1200);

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
    }

    @Override
    public void onLoadFinished(boolean isRefreshing, int totalItems) {
        // Stops the spinner after 1200 ms and clears the overlay, overriding any earlier state 2.
        AppContext.postDelayed(new TagListRefreshEnder(this), 1200);
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Retry reloads with args, so the same tag and sort are requested again.
        adapter.refresh(args);
    }

    @Override
    public void onAction() {

    }
}
