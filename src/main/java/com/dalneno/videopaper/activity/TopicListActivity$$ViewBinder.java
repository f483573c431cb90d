/*
 * Binds the four views the activity declares with @Bind by looking each up by id and casting it
 * into the matching field. It also sets a click listener on the release image that forwards to
 * onViewClicked. unbind clears the same four fields so the views are not held after unbinding.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalneno.videopaper.R;

public class TopicListActivity$$ViewBinder<T extends com.dalneno.videopaper.activity.TopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_home, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_home, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpaper_home, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpaper_home, "field 'mViewPager'");
    // This one lookup serves both the releaseIv field and the click handler, so the listener below
    // is attached to the same view that is stored in the field.
    view = finder.findRequiredView(source, R.id.activity_topic_release, "field 'releaseIv' and method 'onViewClicked'");
    target.releaseIv = finder.castView(view, R.id.activity_topic_release, "field 'releaseIv'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.releaseIv = null;
  }
}
