/*
 * Butter Knife view binder for MessageCenterMainActivity2. bind finds the back button, tab layout,
 * view pager and toolbar row by id in the given source and casts each into the matching field of
 * the target. findRequiredView takes a field description that it uses in its error when a view is
 * missing, so the layout must contain all four ids.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

import com.dalneno.videopaper.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class MessageCenterMainActivity2$$ViewBinder<T extends com.dalneno.videopaper.personalcenter.messagecenter.MessageCenterMainActivity2> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.message_tab_home, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.message_tab_home, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.message_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.message_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_ll, "field 'toolbarLL'");
    target.toolbarLL = finder.castView(view, R.id.toolbar_ll, "field 'toolbarLL'");
  }

  /**
   * Sets the same four fields back to null, so the target keeps no view references and must not
   * use them after unbinding.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.toolbarLL = null;
  }
}
