/*
 * bind fills the activity's five view fields from the layout and unbind nulls the same five, so
 * both lists change together when a field is added or removed.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishGuideActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishGuideActivity$$ViewBinder<T extends PublishGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_guide_texture, "field 'textureView'");
    // Only textureView is cast to a specific type; a wrong view class for this id fails binding
    // with the field message.
    target.textureView = finder.castView(view, R.id.publish_guide_texture, "field 'textureView'");
    view = finder.findRequiredView(source, R.id.publish_btn_go, "field 'vGoPublish'");
    // The remaining four fields are plain Views and take the found view as it is.
    target.vGoPublish = view;
    view = finder.findRequiredView(source, R.id.close, "field 'vClose'");
    target.vClose = view;
    view = finder.findRequiredView(source, R.id.publish_guide_play, "field 'vPlay'");
    target.vPlay = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
  }

  @Override
  public void unbind(T target) {
    target.textureView = null;
    target.vGoPublish = null;
    target.vClose = null;
    target.vPlay = null;
    target.loading = null;
  }
}
