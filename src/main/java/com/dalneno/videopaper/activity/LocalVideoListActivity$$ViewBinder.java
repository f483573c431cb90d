/*
 * Binds three views of a LocalVideoListActivity by id to its package-visible fields and clears
 * them again on unbind.
 */
package com.dalneno.videopaper.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;

public class LocalVideoListActivity$$ViewBinder<T extends LocalVideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, and the quoted field name
    // only labels that error; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target's view fields are null, so the activity must not touch them again.
    target.recyclerView = null;
    target.loadStateView = null;
    target.toolbar = null;
  }
}
