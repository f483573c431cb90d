/*
 * When load-more fires, requests the adapter's next page, passing a null Bundle so no extra
 * arguments go with it.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class RecommentLoadMoreListener implements OnLoadMoreListener {
    final RecommentFragment fragment;

    RecommentLoadMoreListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.loadNextPage((Bundle) null);
    }
}
