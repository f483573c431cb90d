/*
 * On a pull-to-refresh, asks the adapter to refresh with a null Bundle, and does nothing while the
 * adapter is still null.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecommentFragment fragment;

    RecommendRefreshListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.refresh((Bundle) null);
        }
    }
}
