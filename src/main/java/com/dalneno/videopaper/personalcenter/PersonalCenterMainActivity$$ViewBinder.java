/*
 * Binds PersonalCenterMainActivity's personRl to the required activity_person_rl view, casting it
 * to the field's type, and sets it back to null on unbind.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class PersonalCenterMainActivity$$ViewBinder<T extends PersonalCenterMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_person_rl, "field 'personRl'");
    target.personRl = finder.castView(view, R.id.activity_person_rl, "field 'personRl'");
  }

  @Override
  public void unbind(T target) {
    target.personRl = null;
  }
}
