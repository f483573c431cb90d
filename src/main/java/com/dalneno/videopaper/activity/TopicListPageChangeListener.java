/*
 * Holds a TopicListActivity, but its only override just calls the base onPageSelected, so
 * selecting a page adds no behavior.
 */
package com.dalneno.videopaper.activity;

import android.support.v4.view.ViewPager;

class TopicListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TopicListActivity activity;

    TopicListPageChangeListener(TopicListActivity topicListActivity) {
        activity = topicListActivity;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
    }
}
