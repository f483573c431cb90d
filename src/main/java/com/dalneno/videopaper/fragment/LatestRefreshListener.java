/*
 * On a pull-to-refresh, reloads LatestFragment's adapter with no arguments. It then sets the
 * fragment's itemOffset to one past the page index that the adapter reports right after the
 * refresh call. If the adapter is still null, nothing happens.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

class LatestRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final LatestFragment fragment;
    LatestRefreshListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.refresh((Bundle) null);
            fragment.itemOffset = fragment.adapter.getPageIndex() + 1;
        }
    }
}
