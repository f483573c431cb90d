/*
 * Turns the refresh spinner of a search result view off when run, and does nothing if the swipe
 * layout is null.
 */
package com.dalneno.videopaper.search;

class HideRefreshRunnable implements Runnable {
    final SearchVideoResultView view;

    HideRefreshRunnable(SearchVideoResultView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.swipeRefreshLayout != null) {
            view.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
