/*
 * Binds the compose-intro activity's toolbar, title, separator, app bar, input field and
 * length-limit label from the given source into the target's fields, and unbind sets the same six
 * fields back to null. Each lookup uses findRequiredView, which fails with the quoted field
 * description if the id is absent, and castView converts the view to the field's declared type.
 */
package com.dalneno.videopaper.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.TaggedEditText;
import com.dalneno.videopaper.R;

public class UploadComposeIntroActivity$$ViewBinder<T extends UploadComposeIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_separator, "field 'toolbarSeparator'");
    // The separator field is declared as a plain View, so it is assigned without a cast.
    target.toolbarSeparator = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // Bound into a TaggedEditText field, so castView fails if the layout view is not of that type.
    view = finder.findRequiredView(source, R.id.tv_input_desc, "field 'tvInputDesc'");
    target.tvInputDesc = finder.castView(view, R.id.tv_input_desc, "field 'tvInputDesc'");
    view = finder.findRequiredView(source, R.id.tv_text_length_limit, "field 'tvTextLengthLimit'");
    target.tvTextLengthLimit = finder.castView(view, R.id.tv_text_length_limit, "field 'tvTextLengthLimit'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.toolbarSeparator = null;
    target.appbar = null;
    target.tvInputDesc = null;
    target.tvTextLengthLimit = null;
  }
}
