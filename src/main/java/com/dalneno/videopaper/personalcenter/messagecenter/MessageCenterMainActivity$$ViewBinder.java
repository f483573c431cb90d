/*
 * ButterKnife binder for MessageCenterMainActivity. bind looks up four required views by id in
 * source, casts each to its field's type and stores it in the target. unbind nulls the same four
 * fields.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the annotated fields of MessageCenterMainActivity from activity_message_center.
 */
public class MessageCenterMainActivity$$ViewBinder<T extends MessageCenterMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, with the field description
    // in the message.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    // castView fails with that description when the view's type differs from the field's type.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.message_swipe_refresh_layout, "field 'messageSwipeRefreshLayout'");
    target.messageSwipeRefreshLayout = finder.castView(view, R.id.message_swipe_refresh_layout, "field 'messageSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.message_recycler_view, "field 'messageRecyclerView'");
    target.messageRecyclerView = finder.castView(view, R.id.message_recycler_view, "field 'messageRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind, so no view references remain after unbind.
    target.backBtn = null;
    target.loadStateView = null;
    target.messageSwipeRefreshLayout = null;
    target.messageRecyclerView = null;
  }
}
