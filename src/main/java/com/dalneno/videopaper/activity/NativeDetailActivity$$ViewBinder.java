/*
 * Binds the four views that NativeDetailActivity needs from its layout into the activity's fields,
 * and attaches a click listener to the apply button. bind looks up each required view in the
 * source by id and casts it to the field's type. unbind sets the same four fields back to null, so
 * the activity stops holding the views after unbinding.
 */
package com.dalneno.videopaper.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class NativeDetailActivity$$ViewBinder<T extends NativeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description string only names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.video_surface, "field 'videoSurface'");
    target.videoSurface = (TextureView) finder.castView(view, R.id.video_surface, "field 'videoSurface'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    // The listener is set on the view just bound as btnApply, and it is given both this binder and
    // the target activity.
    view.setOnClickListener(new NativeDetailViewClickAction(this, target));
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.videoSurface = null;
    target.btnApply = null;
    target.toolbar = null;
    target.appBarLayout = null;
  }
}
