/*
 * Load-more listener that asks the activity's adapter for the next page, so every page request
 * carries the activity's requestArgs.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class TagSubListRefreshListener implements OnLoadMoreListener {

    final TagSubListActivity activity;

    TagSubListRefreshListener(TagSubListActivity tagSubListActivity) {
        activity = tagSubListActivity;
    }

    @Override
    public void onLoadMore() {
        activity.adapter.loadNextPage(activity.requestArgs);
    }
}
