/*
 * bind fills the activity's seven view fields from the layout and unbind nulls the same seven, so
 * a field must be added to or removed from both.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishUrlParseActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishUrlParseActivity$$ViewBinder<T extends PublishUrlParseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_url, "field 'editText'");
    // editText, vErrorInfo, headTitle and headRightMenu are cast to their declared types; a wrong
    // class fails with the field message.
    target.editText = finder.castView(view, R.id.video_url, "field 'editText'");
    view = finder.findRequiredView(source, R.id.error_info, "field 'vErrorInfo'");
    target.vErrorInfo = finder.castView(view, R.id.error_info, "field 'vErrorInfo'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'urlParseButton'");
    // urlParseButton, goBack and jumpGuide are plain Views and take the found view without a cast.
    target.urlParseButton = view;
    view = finder.findRequiredView(source, R.id.common_go_back, "field 'goBack'");
    target.goBack = view;
    view = finder.findRequiredView(source, R.id.common_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.common_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.common_right_menu, "field 'headRightMenu'");
    // common_right_menu is also bound by the history binder as rightMenu.
    target.headRightMenu = finder.castView(view, R.id.common_right_menu, "field 'headRightMenu'");
    view = finder.findRequiredView(source, R.id.jump_to_guide, "field 'jumpGuide'");
    target.jumpGuide = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind set, so no view stays referenced after unbinding.
    target.editText = null;
    target.vErrorInfo = null;
    target.urlParseButton = null;
    target.goBack = null;
    target.headTitle = null;
    target.headRightMenu = null;
    target.jumpGuide = null;
  }
}
