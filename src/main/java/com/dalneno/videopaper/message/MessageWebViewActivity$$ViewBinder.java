/*
 * Connects MessageWebViewActivity's toolbar, web view and progress bar to their @Bind fields by
 * id. bind looks up each required view, casts it and assigns the field; the field name is passed
 * for the error raised when a view is missing. unbind sets all three fields to null.
 */
package com.dalneno.videopaper.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class MessageWebViewActivity$$ViewBinder<T extends MessageWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
