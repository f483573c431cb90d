/*
 * ButterKnife debounced click listener made by the TopicListActivity view binder. doClick forwards
 * the clicked view to activity.onViewClicked, and the base class filters rapid repeat clicks.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TopicListClickListener extends DebouncingOnClickListener {

    /**
     * Kept from the binder but not read in doClick.
     */
    final TopicListActivity$$ViewBinder binder;
    final TopicListActivity activity;

    TopicListClickListener(TopicListActivity$$ViewBinder topicListActivity$$ViewBinder, TopicListActivity target) {
        binder = topicListActivity$$ViewBinder;
        activity = target;
    }

    @Override
    public void doClick(View p0) {
        activity.onViewClicked(p0);
    }
}
