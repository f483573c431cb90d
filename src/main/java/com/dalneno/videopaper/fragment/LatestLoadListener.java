/*
 * Handles the list's load-more callback by asking the latest fragment's adapter to fetch its next
 * page, with no extra arguments (a null Bundle).
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class LatestLoadListener implements OnLoadMoreListener {
    final LatestFragment fragment;

    LatestLoadListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.loadNextPage((Bundle) null);
    }
}
