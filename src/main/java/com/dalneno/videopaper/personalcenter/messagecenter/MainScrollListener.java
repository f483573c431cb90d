/*
 * Scroll listener that asks the activity for more messages when the list is scrolled down to its
 * last item.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 消息列表加载更多滚动监听器
 */

class MainScrollListener extends RecyclerView.OnScrollListener {

    final MessageCenterMainActivity activity;

    MainScrollListener(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();
        // Example: with 20 items, a last visible position of 19 meets 19 >= 19; dy > 0 limits this
        // to downward scrolls, so upward scrolls and zero-offset layout passes do not load.
        if (lastVisibleItemPosition >= recyclerView.getLayoutManager()
                .getItemCount() - 1 && dy > 0) {
            activity.loadMessages();
        }
    }
}
