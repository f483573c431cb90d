/*
 * Load-more hook for the common video list view: each trigger asks the view's adapter for its next
 * page, passing a null Bundle.
 */
package com.dalneno.videopaper.personalcenter;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class VideoListLoadMoreListener implements OnLoadMoreListener {

    final PersonalCenterCommonVideoListView view;

    VideoListLoadMoreListener(PersonalCenterCommonVideoListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.adapter.loadNextPage((Bundle) null);
    }

}
