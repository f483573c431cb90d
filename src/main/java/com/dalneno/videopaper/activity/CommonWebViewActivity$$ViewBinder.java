/*
 * ButterKnife binder for CommonWebViewActivity. bind looks up two views by id in source and stores
 * them in the target's fields, and unbind clears those fields so they hold no views after
 * teardown.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the web view and the toolbar; findRequiredView fails when the layout lacks either id.
 */
public class CommonWebViewActivity$$ViewBinder<T extends CommonWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_webview, "field 'webView'");
    // castView checks that the view fits the field's type and names the field in its error.
    target.webView = finder.castView(view, R.id.profile_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.toolbar = null;
  }
}
