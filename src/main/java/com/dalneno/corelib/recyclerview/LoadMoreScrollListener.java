/*
 * Scroll listener that EnhanceRecyclerAdapter adds when auto-loading is on. On each scroll that is
 * not upward, it checks how close the visible window is to the end of the list. Unless a load is
 * running or no data remains, it then asks the adapter's OnLoadMoreListener for more. It only
 * gives the signal; the listener decides what to load.
 */
package com.dalneno.corelib.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final EnhanceRecyclerAdapter adapter;

    LoadMoreScrollListener(EnhanceRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls never trigger loading, while a dy of 0 still runs the check.
        if (dy < 0) return;

        RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutMgr.getItemCount();
        // Stays 0 for other layout managers, so the trigger fires only when the total minus the
        // visible count is 0 or less.
        int pastVisibleItems = 0;
        if (layoutMgr instanceof LinearLayoutManager) {
            pastVisibleItems = ((LinearLayoutManager) layoutMgr).findFirstVisibleItemPosition();
        } else if (layoutMgr instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutMgr;
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null);
            // Takes the last visible position in the last span from the array.
            pastVisibleItems = lastPositions[staggeredGridLayoutManager.getSpanCount() - 1];
        }

        if (!adapter.isLoading() && !adapter.isNoMoreData()) {
            // Fires when pastVisibleItems (the first visible position for linear layouts, the last
            // one for staggered grids) comes within one screen of the end: with 40 items and 8
            // visible, it fires once pastVisibleItems reaches 32.
            if ((totalItemCount - visibleItemCount) <= pastVisibleItems) {
                if (adapter.loadMoreListener != null) {
                    adapter.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
