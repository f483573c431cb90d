/*
 * Serves pre-built views from a list as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns the view itself as the page key. isViewFromObject matches
 * by identity, and destroyItem removes the view again.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the tabbed message center, one pre-built view per tab.
 */
class MessageViewpagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<View> pageViews;

    MessageViewpagerAdapter(Context context, List<View> pageViews) {
        this.context = context;
        // The list is held, not copied, so a change to it must be followed by notifyDataSetChanged
        // for the pager to see it.
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        // A view can have only one parent, so a page must have been removed by destroyItem before
        // it is instantiated again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }
}
