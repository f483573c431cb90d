/*
 * PagerAdapter over a fixed list of prebuilt views, with titles at matching indices. Each page
 * object is the view itself, so isViewFromObject is an identity check. instantiateItem adds the
 * view at a position to the container and destroyItem removes it; the list keeps the views for
 * reuse. getCount uses pageViews, so pageTitles must have at least as many entries.
 */
package com.dalneno.videopaper.personalcenter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PersonalCenterPageAdapter extends PagerAdapter {

    private List<View> pageViews;
    private List<String> pageTitles;

    public PersonalCenterPageAdapter(List<View> pageViews, List<String> pageTitles){
        this.pageViews = pageViews;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
