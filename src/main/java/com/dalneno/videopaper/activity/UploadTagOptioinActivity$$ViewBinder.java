/*
 * ButterKnife binder for UploadTagOptioinActivity: bind looks up the list, toolbar, load state
 * view and app bar by id, casts each to its field's type and stores it, and unbind sets all four
 * fields back to null.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the topic picker's views by id; findRequiredView fails when one is missing.
 */
public class UploadTagOptioinActivity$$ViewBinder<T extends UploadTagOptioinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so binding stops at the first id missing from the layout and leaves
   * the fields after it unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.toolbar = null;
    target.loadStateView = null;
    target.appbar = null;
  }
}
