/*
 * bind fills the activity's five view fields from the layout and unbind nulls the same five, so
 * both methods change together.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishSelectActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishSelectActivity$$ViewBinder<T extends PublishSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView turns the found view into the field's declared type; four of the five fields are
    // bound this way.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_separator, "field 'toolbarSeparator'");
    // toolbarSeparator is the one plain View, so it needs no cast.
    target.toolbarSeparator = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tab_publish_select, "field 'tabPublishSelect'");
    target.tabPublishSelect = finder.castView(view, R.id.tab_publish_select, "field 'tabPublishSelect'");
    view = finder.findRequiredView(source, R.id.viewpaper_publish_select, "field 'viewpaperPublishSelect'");
    // A view of the wrong class for this id fails at castView with the field's message.
    target.viewpaperPublishSelect = finder.castView(view, R.id.viewpaper_publish_select, "field 'viewpaperPublishSelect'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.toolbarSeparator = null;
    target.appbar = null;
    target.tabPublishSelect = null;
    // Clears the fields in the order bind set them; none is left holding a view.
    target.viewpaperPublishSelect = null;
  }
}
