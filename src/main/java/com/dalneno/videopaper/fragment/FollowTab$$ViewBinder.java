/*
 * Binds FollowTab's three view fields by resource id from the inflated view, and unbind sets the
 * same three fields back to null.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class FollowTab$$ViewBinder<T extends FollowTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field and is used in the error if the required view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loadStateView = null;
    target.swipeRefreshLayout = null;
  }
}
