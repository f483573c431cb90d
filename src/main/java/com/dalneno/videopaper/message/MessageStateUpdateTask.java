/*
 * Main-thread step after a message load that updates the fragment's empty state, spinner, list
 * completion and footer. Any exception is printed and swallowed, so a failure skips the remaining
 * steps.
 */
package com.dalneno.videopaper.message;

import android.view.View;

class MessageStateUpdateTask implements Runnable {
    final MessageCenterFragment fragment;
    final boolean refresh;

    MessageStateUpdateTask(MessageCenterFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            // An empty adapter shows the load state view with state 3. Otherwise the view is
            // hidden and set to state 0.
            if (fragment.adapter.getItemCount() == 0) {
                fragment.loadStateView.setVisibility(View.VISIBLE);
                fragment.loadStateView.setState(3);
            } else {
                fragment.loadStateView.setVisibility(View.GONE);
                fragment.loadStateView.setState(0);
            }
            fragment.showTopicRecommend();
            fragment.swipeRefreshLayout.setRefreshing(false);
            // refreshComplete(20) runs only after a load-more; a refresh is ended by the swipe
            // layout alone.
            if (!refresh) {
                fragment.recyclerView.refreshComplete(20);
            }
            if (fragment.noMore) {
                fragment.recyclerView.setNoMore(true);
                // When there are no more pages, the footer is made visible again if it had been
                // hidden, so the no-more state can be seen.
                if (fragment.luAdapter.getFooterView().getVisibility() == View.GONE) {
                    fragment.luAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
