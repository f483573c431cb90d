/*
 * Binds NativeListActivity's recycler view, load-state view and toolbar from the source by id,
 * casting each one to its field's type. A missing required view fails with the field description
 * that is passed in. unbind nulls the same three fields, so the activity no longer references the
 * views.
 */
package com.dalneno.videopaper.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;

public class NativeListActivity$$ViewBinder<T extends NativeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = (LoadStateView) finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the three fields that bind set.
    target.recyclerView = null;
    target.loadStateView = null;
    target.toolbar = null;
  }
}
