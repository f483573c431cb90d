// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: a RecyclerView that
// calls its OnLoadMoreListener when scrolled to the last item, unless all items are loaded
// (setNoMore(true)) or a load is still running. A load counts as finished on refreshComplete,
// setNoMore or a change of the adapter's data.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

public class LuRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    private LuRecyclerViewAdapter luAdapter;
    boolean noMore;
    boolean loading;

    private String loadingHint = "";
    private String noMoreHint = "";
    private int hintColor;
    private int backgroundColor;
    private boolean colorsSet;

    private final AdapterDataObserver loadObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadFinished();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadFinished();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            loadFinished();
        }
    };

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The footer is one view: no item animation, which would hold it in a second row.
        setItemAnimator(null);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // After the layout that scrolled: a footer change made inside it would be lost.
                post(checkLoadMore);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(loadObserver);
        }
        super.setAdapter(adapter);
        luAdapter = adapter instanceof LuRecyclerViewAdapter ? (LuRecyclerViewAdapter) adapter : null;
        if (luAdapter != null) {
            luAdapter.createFooterView(getContext());
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(loadObserver);
        }
        applyFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * A load asked for by the OnLoadMoreListener has finished.
     *
     * @param pageSize the size of the loaded page; not used
     */
    public void refreshComplete(int pageSize) {
        loading = false;
        if (luAdapter != null && !noMore) {
            luAdapter.setFooterState(LuRecyclerViewAdapter.STATE_NORMAL);
        }
    }

    /** Marks whether every item is loaded; the footer says so, and no further load is asked for. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        if (luAdapter != null) {
            luAdapter.setFooterState(noMore ? LuRecyclerViewAdapter.STATE_NO_MORE
                    : LuRecyclerViewAdapter.STATE_NORMAL);
        }
    }

    /**
     * Colours of the footer, as colour resources. The footer has no progress indicator, so
     * indicatorColor is not used.
     */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        this.hintColor = ContextCompat.getColor(getContext(), hintColor);
        this.backgroundColor = ContextCompat.getColor(getContext(), backgroundColor);
        colorsSet = true;
        applyFooter();
    }

    /**
     * Texts of the footer while loading and when all is loaded. The footer has no retry state,
     * so noNetwork is not used.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        applyFooter();
    }

    private void applyFooter() {
        if (luAdapter != null) {
            luAdapter.loadingHint = loadingHint;
            luAdapter.noMoreHint = noMoreHint;
            luAdapter.hintColor = hintColor;
            luAdapter.backgroundColor = backgroundColor;
            luAdapter.colorsSet = colorsSet;
        }
    }

    private void loadFinished() {
        if (loading) {
            loading = false;
            if (luAdapter != null && !noMore) {
                luAdapter.setFooterState(LuRecyclerViewAdapter.STATE_NORMAL);
            }
        }
    }

    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    void checkLoadMore() {
        if (loadMoreListener == null || noMore || loading) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition(layoutManager) >= adapter.getItemCount() - 1) {
            loading = true;
            if (luAdapter != null) {
                luAdapter.setFooterState(LuRecyclerViewAdapter.STATE_LOADING);
            }
            loadMoreListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
