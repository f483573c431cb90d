/*
 * ButterKnife binder that sets TagSubListActivity's toolbar, recyclerView and loadStateView from
 * their view ids and nulls them on unbind.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class TagSubListActivity$$ViewBinder<T extends TagSubListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to exist, then castView converts the view to the field's type;
    // the quoted field name labels the lookup's error.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
  }

  @Override public void unbind(T target) {
    // Clearing all three fields drops the activity's references to its views.
    target.toolbar = null;
    target.recyclerView = null;
    target.loadStateView = null;
  }
}
