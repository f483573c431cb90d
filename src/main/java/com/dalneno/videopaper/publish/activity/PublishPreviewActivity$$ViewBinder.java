/*
 * bind fills the activity's nine view fields from the layout and unbind nulls the same nine, so a
 * field added to one method must be added to the other.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishPreviewActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishPreviewActivity$$ViewBinder<T extends PublishPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'bar'");
    // bar, barText, download and textureView are cast to their declared types; the other five take
    // the plain View.
    target.bar = finder.castView(view, R.id.progress_bar, "field 'bar'");
    view = finder.findRequiredView(source, R.id.progress_bar_text, "field 'barText'");
    target.barText = finder.castView(view, R.id.progress_bar_text, "field 'barText'");
    view = finder.findRequiredView(source, R.id.confirm_download, "field 'download'");
    target.download = finder.castView(view, R.id.confirm_download, "field 'download'");
    view = finder.findRequiredView(source, R.id.common_go_back, "field 'goBack'");
    // goBack uses the shared common_go_back id, as in the history, size and link binders.
    target.goBack = view;
    view = finder.findRequiredView(source, R.id.download_background, "field 'downloadOnBackground'");
    target.downloadOnBackground = view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.play_start, "field 'playButton'");
    target.playButton = view;
    view = finder.findRequiredView(source, R.id.preview_texture, "field 'textureView'");
    target.textureView = finder.castView(view, R.id.preview_texture, "field 'textureView'");
    // The preview_video id is bound here as previde_frameLayout and in the size binder as
    // videoRootLayout, each in its own layout.
    view = finder.findRequiredView(source, R.id.preview_video, "field 'previde_frameLayout'");
    target.previde_frameLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared, so the activity keeps no view references after
    // unbinding.
    target.bar = null;
    target.barText = null;
    target.download = null;
    target.goBack = null;
    target.downloadOnBackground = null;
    target.loading = null;
    target.playButton = null;
    target.textureView = null;
    target.previde_frameLayout = null;
  }
}
