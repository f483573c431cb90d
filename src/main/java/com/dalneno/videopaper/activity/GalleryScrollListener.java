package com.dalneno.videopaper.activity;

import android.support.v7.widget.RecyclerView;

/**
 * GalleryImageActivity item list 滑动监听器
 */
class GalleryScrollListener extends RecyclerView.OnScrollListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryScrollListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With threshold 10: dy 15 gives 1. dy 5 gives -1 when the first completely visible item
        // is not item 0. dy -20 with a header gives 0. && binds before ||, so a null headerView
        // forces -1 unless dy passes the threshold.
        if (dy > activity.scrollThreshold) {
            activity.scrollDirection = 1;
        } else if (dy >= -activity.scrollThreshold
                && activity.layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                || activity.headerView == null) {
            activity.scrollDirection = -1;
        } else {
            activity.scrollDirection = 0;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only on idle: 0 settles, 1 collapses, and -1 leaves the panel alone.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.scrollDirection == 0) {
                activity.settleFlexible();
            } else if (activity.scrollDirection == 1) {
                activity.collapseFlexible();
            }
        }
    }
}
