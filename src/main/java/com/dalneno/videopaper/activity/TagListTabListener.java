package com.dalneno.videopaper.activity;

import android.support.design.widget.TabLayout;

class TagListTabListener implements TabLayout.b_2 {

    final TagListActivity activity;

    TagListTabListener(TagListActivity tagListActivity) {
        activity = tagListActivity;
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
