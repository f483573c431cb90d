package com.dalneno.videopaper.activity;

import android.support.design.widget.TabLayout;

class TopicListTabListener implements TabLayout.b_2 {

    final TopicListActivity activity;

    TopicListTabListener(TopicListActivity topicListActivity) {
        activity = topicListActivity;
    }

    /**
     * Both callbacks are empty, so registering this listener has no effect.
     */
    @Override
    public void a(TabLayout.d_2 tab) {
    }

    @Override
    public void b(TabLayout.d_2 tab) {
    }
}
