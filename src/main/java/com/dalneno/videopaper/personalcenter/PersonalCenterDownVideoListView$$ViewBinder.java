/*
 * Binds the five view fields of PersonalCenterDownVideoListView to their layout ids and clears
 * them again. bind looks up each id in the source with findRequiredView and casts the view to the
 * field's type with castView. The quoted field name goes into the error raised when a view is
 * missing. unbind sets the same five fields back to null.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class PersonalCenterDownVideoListView$$ViewBinder<T extends PersonalCenterDownVideoListView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound in this order, so a missing id throws here and leaves the later fields
    // unset.
    view = finder.findRequiredView(source, R.id.ll_my_down_toggle_rl, "field 'toggleButtonRl'");
    target.toggleButtonRl = finder.castView(view, R.id.ll_my_down_toggle_rl, "field 'toggleButtonRl'");
    view = finder.findRequiredView(source, R.id.ll_my_down_toggle, "field 'toggleButton'");
    target.toggleButton = finder.castView(view, R.id.ll_my_down_toggle, "field 'toggleButton'");
    view = finder.findRequiredView(source, R.id.personal_center_video_nodata_unlogin, "field 'videoNodataUnLogin'");
    target.videoNodataUnLogin = finder.castView(view, R.id.personal_center_video_nodata_unlogin, "field 'videoNodataUnLogin'");
    view = finder.findRequiredView(source, R.id.personal_center_video_nodata_view, "field 'videoNodataView'");
    target.videoNodataView = finder.castView(view, R.id.personal_center_video_nodata_view, "field 'videoNodataView'");
    view = finder.findRequiredView(source, R.id.personal_center_video_thum_recycler_gridview, "field 'videoThumGridview'");
    target.videoThumGridview = finder.castView(view, R.id.personal_center_video_thum_recycler_gridview, "field 'videoThumGridview'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the target no longer holds the inflated views after unbinding.
    target.toggleButtonRl = null;
    target.toggleButton = null;
    target.videoNodataUnLogin = null;
    target.videoNodataView = null;
    target.videoThumGridview = null;
  }
}
