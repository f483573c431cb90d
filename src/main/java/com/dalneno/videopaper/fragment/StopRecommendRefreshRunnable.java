package com.dalneno.videopaper.fragment;

class StopRecommendRefreshRunnable implements Runnable {
    final RecommendFragment fragment;

    StopRecommendRefreshRunnable(RecommendFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            // Same effect as HideRecommendRefreshRunnable: it clears the spinner if the layout
            // exists.
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
