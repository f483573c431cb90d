/*
 * bind fills the activity's five view fields from the layout and unbind sets the same five back to
 * null, so a field added or removed must change in both methods. The ids match those ConfirmDialog
 * looks up.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishDialogActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishDialogActivity$$ViewBinder<T extends PublishDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textView'");
    // castView converts the found view to the field's declared type; a type mismatch also fails
    // with the field's message.
    target.textView = finder.castView(view, R.id.title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    // content is declared as a plain View, so it is assigned without a cast.
    target.content = view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ok, "field 'ok'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
    target.content = null;
    target.imageView = null;
    target.ok = null;
    target.cancel = null;
  }
}
