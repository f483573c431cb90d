/*
 * Load-more handler for the comment list. It asks the comment adapter for the next page, reusing
 * the adapter's own load arguments.
 */
package com.dalneno.videopaper.activity.view;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class CommentLoadListener implements OnLoadMoreListener {

    final VideoDetailView detailView;

    CommentLoadListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onLoadMore() {
        // Does nothing until the detail view has created its comment adapter.
        if (detailView.commentAdapter != null) {
            detailView.commentAdapter.loadNextPage(detailView.commentAdapter.getLoadArgs());
        }
    }
}
