/*
 * ButterKnife binder for VideoDetailMoreBtnActivity. bind finds five views by id in source and
 * stores each, cast to the field's type, in the target's field. unbind nulls the same five fields.
 * Every id must exist in the layout in use and every field in the activity, or bind fails.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the annotated fields of VideoDetailMoreBtnActivity from activity_video_detail_more_btn.
 */
public class VideoDetailMoreBtnActivity$$ViewBinder<T extends VideoDetailMoreBtnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, with the quoted field description in the
    // message.
    view = finder.findRequiredView(source, R.id.video_detail_more_btn_layout, "field 'mRoot'");
    // castView fails with that same description when the view is not of the field's declared type.
    target.mRoot = finder.castView(view, R.id.video_detail_more_btn_layout, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.video_detail_more_btn_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.video_detail_more_btn_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.video_detail_more_btn_set_private, "field 'setPrivateBtn'");
    target.setPrivateBtn = finder.castView(view, R.id.video_detail_more_btn_set_private, "field 'setPrivateBtn'");
    view = finder.findRequiredView(source, R.id.video_detail_more_btn_delete, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.video_detail_more_btn_delete, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.video_detail_more_btn_set_private_txt, "field 'setPrivateBtnTxt'");
    target.setPrivateBtnTxt = finder.castView(view, R.id.video_detail_more_btn_set_private_txt, "field 'setPrivateBtnTxt'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bound above, so the activity keeps no view references after unbind.
    target.mRoot = null;
    target.cancelBtn = null;
    target.setPrivateBtn = null;
    target.deleteBtn = null;
    target.setPrivateBtnTxt = null;
  }
}
