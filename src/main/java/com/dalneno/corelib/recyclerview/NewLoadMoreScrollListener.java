package com.dalneno.corelib.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class NewLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final EnhanceRecyclerAdapterNew adapter;

    NewLoadMoreScrollListener(EnhanceRecyclerAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls never trigger loading.
        if (dy < 0) return;

        RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutMgr.H();
        int pastVisibleItems = 0;
        if (layoutMgr instanceof LinearLayoutManager) {
            pastVisibleItems = ((LinearLayoutManager) layoutMgr).n();
        } else if (layoutMgr instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutMgr;
            int[] lastPositions = staggeredGridLayoutManager.a((int[]) null);
            pastVisibleItems = lastPositions[staggeredGridLayoutManager.h() - 1];
        }

        if (!adapter.isLoading() && adapter.isNoMoreData()) {
            // Fires when the last visible position comes within one screen of the end: with 40
            // items and 8 visible, it fires at 32 or more.
            if ((totalItemCount - visibleItemCount) <= pastVisibleItems) {
                if (adapter.loadMoreListener != null) {
                    adapter.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
