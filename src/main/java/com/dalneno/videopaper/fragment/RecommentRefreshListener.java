/*
 * On pull-to-refresh, refreshes the adapter and stores the page index read after that call, plus
 * one, in lastPage, which RecommentItemClickListener uses to offset tapped positions.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

class RecommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecommentFragment fragment;

    RecommentRefreshListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.refresh((Bundle) null);
            // Example: a page index of 0 read after the refresh gives a lastPage of 1.
            fragment.lastPage = fragment.adapter.getPageIndex() + 1;
        }
    }
}
