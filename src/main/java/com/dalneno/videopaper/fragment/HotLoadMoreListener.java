/*
 * Asks HotFragment's adapter for its next page, with no request arguments, each time the list
 * signals that it needs more items.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class HotLoadMoreListener implements OnLoadMoreListener {
    final HotFragment fragment;

    HotLoadMoreListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.loadNextPage((Bundle) null);
    }
}
