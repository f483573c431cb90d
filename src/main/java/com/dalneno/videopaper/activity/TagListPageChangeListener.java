/*
 * Holds a TagListActivity, but its only override just calls the base onPageSelected, so selecting
 * a page adds no behavior.
 */
package com.dalneno.videopaper.activity;

import android.support.v4.view.ViewPager;

class TagListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final TagListActivity activity;

    TagListPageChangeListener(TagListActivity tagListActivity) {
        activity = tagListActivity;
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
    }
}
