/*
 * Handles the list's load-more callback by asking the newest fragment's adapter for its next page,
 * passing a null Bundle.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class NewestLoadListener implements OnLoadMoreListener {
    final NewestFragment fragment;

    NewestLoadListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.adapter.loadNextPage((Bundle) null);
    }
}
