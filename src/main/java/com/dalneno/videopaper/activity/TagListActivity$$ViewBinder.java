/*
 * ButterKnife binder that fills TagListActivity's four @Bind fields from the inflated views and
 * clears them again on unbind.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class TagListActivity$$ViewBinder<T extends TagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires each id to be present and uses the quoted field name in its error;
    // castView converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tab_home, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_home, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewpaper_home, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpaper_home, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_separator, "field 'toolbarSeparator'");
    // toolbarSeparator is a plain View, so it is assigned without a cast.
    target.toolbarSeparator = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.toolbarSeparator = null;
  }
}
