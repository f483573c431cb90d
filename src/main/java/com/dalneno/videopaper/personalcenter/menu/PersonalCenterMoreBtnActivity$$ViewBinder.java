/*
 * ButterKnife binder for PersonalCenterMoreBtnActivity. bind finds five views by id in source and
 * stores each, cast to the field's type, in the target's field. unbind sets those same fields back
 * to null. The ids and field names here must match the layout and the activity's annotated fields,
 * or bind fails.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the annotated fields of PersonalCenterMoreBtnActivity from activity_personal_center_more_btn.
 */
public class PersonalCenterMoreBtnActivity$$ViewBinder<T extends PersonalCenterMoreBtnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view: ButterKnife throws when the id is absent, with the quoted field description
    // in the message.
    view = finder.findRequiredView(source, R.id.personal_center_more_btn_layout, "field 'mRoot'");
    // castView converts the found view to the field's declared type and fails with the same
    // description if the view's type does not match.
    target.mRoot = finder.castView(view, R.id.personal_center_more_btn_layout, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.personal_center_more_btn_cancel, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.personal_center_more_btn_cancel, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.personal_center_more_btn_remove_follower, "field 'removeFollowerBtn'");
    target.removeFollowerBtn = finder.castView(view, R.id.personal_center_more_btn_remove_follower, "field 'removeFollowerBtn'");
    view = finder.findRequiredView(source, R.id.personal_center_more_btn_report, "field 'reportBtn'");
    target.reportBtn = finder.castView(view, R.id.personal_center_more_btn_report, "field 'reportBtn'");
    view = finder.findRequiredView(source, R.id.personal_center_more_btn_remove_follower_txt, "field 'removeFollowerBtnTxt'");
    target.removeFollowerBtnTxt = finder.castView(view, R.id.personal_center_more_btn_remove_follower_txt, "field 'removeFollowerBtnTxt'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the activity holds no view references after unbind.
    target.mRoot = null;
    target.cancelBtn = null;
    target.removeFollowerBtn = null;
    target.reportBtn = null;
    target.removeFollowerBtnTxt = null;
  }
}
