package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

class HotRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HotFragment fragment;

    HotRefreshListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.refresh((Bundle) null);
            // Read right after the refresh call, so it holds the adapter's page index at that
            // moment, plus one.
            fragment.adStartIndex = fragment.adapter.getPageIndex() + 1;
        }
    }
}
