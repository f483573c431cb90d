/*
 * Implements TabLayout.OnTabSelectedListener for TopicListActivity. The constructor stores the
 * activity, but none of the three callbacks reads it.
 */
package com.dalneno.videopaper.activity;

import android.support.design.widget.TabLayout;

class TopicListTabListener implements TabLayout.OnTabSelectedListener {

    final TopicListActivity activity;

    TopicListTabListener(TopicListActivity topicListActivity) {
        activity = topicListActivity;
    }

    /**
     * All callbacks are empty, so registering this listener has no effect.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
