/*
 * When run, measures the search view's swipe layout and then switches its refresh spinner on; it
 * does nothing if the layout is null.
 */
package com.dalneno.videopaper.search;

class ShowRefreshRunnable implements Runnable {
    final SearchVideoResultView view;

    ShowRefreshRunnable(SearchVideoResultView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.swipeRefreshLayout != null) {
            view.swipeRefreshLayout.measure(0, 0);
            view.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
