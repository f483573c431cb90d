/*
 * Turns a pull-to-refresh gesture into a reload of the search view's adapter, and skips it when no
 * adapter is attached yet.
 */
package com.dalneno.videopaper.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchVideoResultView view;

    SearchRefreshListener(SearchVideoResultView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        if (view.adapter != null) {
            view.adapter.refresh((Bundle) null);
        }
    }
}
