/*
 * Looks up the six views of PublishTransitActivity by ID, assigns them to its fields, and sets
 * them back to null on unbind; ButterKnife.bind on that activity runs this.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class PublishTransitActivity$$ViewBinder<T extends com.dalneno.videopaper.publish.activity.PublishTransitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is missing from the layout, and the field description goes
    // into its error message.
    view = finder.findRequiredView(source, R.id.publish_local, "field 'btnPublishLocal'");
    target.btnPublishLocal = view;
    view = finder.findRequiredView(source, R.id.publish_net, "field 'btnPublishNet'");
    target.btnPublishNet = view;
    view = finder.findRequiredView(source, R.id.publish_root_view, "field 'publicRootView'");
    target.publicRootView = view;
    view = finder.findRequiredView(source, R.id.publish_close, "field 'btnClose'");
    target.btnClose = view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bgView'");
    target.bgView = view;
    view = finder.findRequiredView(source, R.id.publish_net_tips, "field 'tips'");
    target.tips = view;
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null drops the activity's references to its views.
    target.btnPublishLocal = null;
    target.btnPublishNet = null;
    target.publicRootView = null;
    target.btnClose = null;
    target.bgView = null;
    target.tips = null;
  }
}
