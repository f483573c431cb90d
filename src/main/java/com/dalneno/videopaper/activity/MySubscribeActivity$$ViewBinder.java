/*
 * Binds MySubscribeActivity's seven view fields to views looked up by ID in the given source, and
 * clears the same seven fields on unbind. Each lookup uses findRequiredView, which fails if the ID
 * is missing, and then castView to the field's type. The quoted string names the field in that
 * failure message.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class MySubscribeActivity$$ViewBinder<T extends MySubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is followed by its cast into the target
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rcv_my_subscribe, "field 'rcvMySubscribe'");
    target.rcvMySubscribe = finder.castView(view, R.id.rcv_my_subscribe, "field 'rcvMySubscribe'");
    view = finder.findRequiredView(source, R.id.layout_my_subscribe_top_bg, "field 'topbgTv'");
    target.topbgTv = finder.castView(view, R.id.layout_my_subscribe_top_bg, "field 'topbgTv'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.layout_my_subscribe_delete, "field 'layoutMySubscribeDelete'");
    target.layoutMySubscribeDelete = finder.castView(view, R.id.layout_my_subscribe_delete, "field 'layoutMySubscribeDelete'");
    view = finder.findRequiredView(source, R.id.layout_my_suscribe_select_layout, "field 'layoutMySuscribeSelectLayout'");
    target.layoutMySuscribeSelectLayout = finder.castView(view, R.id.layout_my_suscribe_select_layout, "field 'layoutMySuscribeSelectLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.appbar = null;
    target.rcvMySubscribe = null;
    target.topbgTv = null;
    target.loadStateView = null;
    target.layoutMySubscribeDelete = null;
    target.layoutMySuscribeSelectLayout = null;
  }
}
