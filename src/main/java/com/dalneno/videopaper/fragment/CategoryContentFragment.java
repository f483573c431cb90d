/*
 * Shows a two-column grid of items for one tag, using the tag values passed in the fragment's
 * arguments. onCreateView finds the views and then calls readArguments before setupRecyclerView,
 * because the first refresh in setupRecyclerView sends the Bundle that readArguments builds. Load
 * callbacks from TagSubListAdapter set the LoadStateView state. They also post delayed runnables
 * through AppContext that work with the swipe-refresh layout. Retries reuse the same arguments
 * Bundle.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.TagSubListAdapter;

public class CategoryContentFragment extends BaseFragment implements
        LoadStateListener, LoadStateView.OnStateActionListener {

    /**
     * These keys are read from the incoming arguments. The ids and stars keys are also reused in
     * the Bundle sent to the adapter.
     */
    public static final String EXTRA_TAG_NAME = "extra_tag_name";
    public static final String EXTRA_TAG_TYPE = "extra_tag_type";
    public static final String EXTRA_TAG_IDS = "extra_tag_ids";
    public static final String EXTRA_TAG_STARS_LIST = "extra_tag_stars_list";

    private RecyclerView recyclerView;
    private LoadStateView loadStateView;

    TagSubListAdapter adapter;
    GridLayoutManager layoutManager;

    /**
     * Set in setupRecyclerView to the adapter's page index plus one, before any refresh has run.
     */
    int pageOffset;
    int tagType;

    int lastPosition = -1;

    private String tagName;
    private String tagIds;
    private boolean starsList;

    /**
     * Built once in readArguments and passed to every refresh, including retries.
     */
    Bundle arguments;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies the layout parameters, but the view is not attached here;
        // attaching is left to the fragment framework.
        View view = inflater.inflate(R.layout.fragment_category_content, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.loadStateView = (LoadStateView) view.findViewById(R.id.load_state_view);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        readArguments();
        setupRecyclerView();
        setupSwipeRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("vp_debug", "CategoryContentFragment onResume");
    }

    private void readArguments() {
        Bundle args = getArguments();
        // If a key is missing, the type defaults to 0 and the stars flag to false.
        tagType = args.getInt(EXTRA_TAG_TYPE, 0);
        tagName = args.getString(EXTRA_TAG_NAME);
        tagIds = args.getString(EXTRA_TAG_IDS);
        starsList = args.getBoolean(EXTRA_TAG_STARS_LIST, false);

        // Only the tag ids and the stars flag are forwarded to the adapter. The type and name stay
        // in fields.
        arguments = new Bundle();
        arguments.putString(EXTRA_TAG_IDS, tagIds);
        arguments.putBoolean(EXTRA_TAG_STARS_LIST, starsList);

    }

    private void setupRecyclerView() {
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new TagSubListAdapter(getContext(), R.layout.item_unit_card);
        recyclerView.setAdapter(adapter);
        // Two scroll listeners are registered on the list, and both receive every scroll event.
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));
        loadStateView.setBackgroundTransparent();
        loadStateView.setOnRetryListener(this);
        // pageOffset is one more than the adapter's page index, taken before the first refresh.
        pageOffset = adapter.getPageIndex() + 1;

        adapter.setLoadStateListener(this);
        adapter.setOnItemClickListener(new CategoryItemClickListener(this));
        adapter.setViewTypeListener(R.id.box_user_face, new CategoryContentAvatarClickListener(this));
        adapter.setLoadMoreListener(new CategoryContentLoadMoreListener(this));
        recyclerView.addOnScrollListener(new CategoryContentScrollListener(this));
        // Unlike CateFragment, loading starts as soon as the view is set up, without waiting for a
        // visibility hint.
        adapter.refresh(arguments);
    }

    private void setupSwipeRefresh() {
        // Both offsets are converted from dp to pixels, so the indicator runs from 30 dp to 130 dp
        // on any screen density. The true flag lets it scale as it moves.
        swipeRefreshLayout.setProgressViewOffset(true, DensityUtil.dip2px(getContext(), 30.0F), DensityUtil.dip2px(getContext(), 130.0F));
        swipeRefreshLayout.setOnRefreshListener(new CategoryContentRefreshListener(this));
    }

    // Shifts a position by the offset plus the number of full pages before it
    int adjustPosition(int position, int pageOffset) {
        // The page size must be nonzero, or the divisions below throw ArithmeticException.
        int pageSize = adapter.getPageSize();
        // Negative quotients are clamped to 0. For example, with a page size of 20, position -25
        // gives -1, which becomes 0.
        int pageAt = position / pageSize <= 0 ? 0 : (position / pageSize);
        // Both branches equal pageOffset + pageAt. With a page size of 20, position 45 gives
        // pageOffset + 2, and position 5 gives pageOffset.
        if (pageAt != 0) {
            return pageOffset + pageAt;
        }
        return pageOffset;
    }


    @Override
    public void onLoadStart(boolean initial) {
        if (!initial) {
            // A non-initial start leaves the state view unchanged and runs a runnable after 10 ms
            // instead.
            AppContext.postDelayed(new CategoryContentRefreshStarter(this), 10);
        } else {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int code, String msg) {
        // A runnable is posted for 300 ms after every result, whether it succeeded or is empty,
        // before the state is set.
        AppContext.postDelayed(new CategoryContentRefreshStopper(this), 300);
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
        // A runnable is posted for 300 ms after every finished load, just as after a result, and
        // the state returns to 0.
        AppContext.postDelayed(new CategoryContentRefreshEnder(this), 300);
        loadStateView.setState(0);
    }

    @Override
    public void onRetry() {
        // Sends the same tag ids and stars flag as the first load.
        adapter.refresh(arguments);
    }

    @Override
    public void onAction() {

    }

}
