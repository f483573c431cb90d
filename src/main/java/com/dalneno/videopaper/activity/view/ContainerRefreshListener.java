/*
 * Load-more handler that asks the container's adapter for its next page.
 */
package com.dalneno.videopaper.activity.view;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class ContainerRefreshListener implements OnLoadMoreListener {

    final AbsVideoDetailActivityContainer container;

    ContainerRefreshListener(AbsVideoDetailActivityContainer container) {
        this.container = container;
    }

    @Override
    public void onLoadMore() {
        // The cast gives the null argument the static type Bundle, which fixes the loadNextPage
        // signature the call binds to.
        container.adapter.loadNextPage((Bundle) null);
    }
}
