/*
 * Responds to each load-more signal from the list by calling refresh on HottestFragment's adapter,
 * passing no request arguments.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class HottestLoadMoreListener implements OnLoadMoreListener {
    final HottestFragment fragment;

    HottestLoadMoreListener(HottestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.adapter.refresh((Bundle) null);
    }
}
