/*
 * ButterKnife binder for SettingsSeriesActivity: bind stores the toolbar and the six interval rows
 * and gives every row a click listener of its own class, all leading to onViewClicked, and unbind
 * sets the seven fields back to null. Each lookup is required, so a missing row id stops binding
 * with an error.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the toolbar and the six interval rows; each row goes to onViewClicked through its own
 * debounced SettingsSeriesViewClickAction.
 */
public class SettingsSeriesActivity$$ViewBinder<T extends SettingsSeriesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is bound first and gets no listener here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Each row is looked up once and used twice: it is cast into its field, then given its
    // listener.
    view = finder.findRequiredView(source, R.id.settings_series_option1, "field 'option1' and method 'onViewClicked'");
    // The cast is to the field's CheckedTextView type, so a layout view of another type fails
    // here.
    target.option1 = finder.castView(view, R.id.settings_series_option1, "field 'option1'");
    // Rows are bound in option1 to option6 order, which the activity maps onto SERIES_INTERVALS by
    // index.
    view.setOnClickListener(new SettingsSeriesViewClickAction1(this, target));
    view = finder.findRequiredView(source, R.id.settings_series_option2, "field 'option2' and method 'onViewClicked'");
    target.option2 = finder.castView(view, R.id.settings_series_option2, "field 'option2'");
    view.setOnClickListener(new SettingsSeriesViewClickAction2(this, target));
    view = finder.findRequiredView(source, R.id.settings_series_option3, "field 'option3' and method 'onViewClicked'");
    target.option3 = finder.castView(view, R.id.settings_series_option3, "field 'option3'");
    view.setOnClickListener(new SettingsSeriesViewClickAction3(this, target));
    view = finder.findRequiredView(source, R.id.settings_series_option4, "field 'option4' and method 'onViewClicked'");
    target.option4 = finder.castView(view, R.id.settings_series_option4, "field 'option4'");
    view.setOnClickListener(new SettingsSeriesViewClickAction4(this, target));
    view = finder.findRequiredView(source, R.id.settings_series_option5, "field 'option5' and method 'onViewClicked'");
    target.option5 = finder.castView(view, R.id.settings_series_option5, "field 'option5'");
    view.setOnClickListener(new SettingsSeriesViewClickAction5(this, target));
    view = finder.findRequiredView(source, R.id.settings_series_option6, "field 'option6' and method 'onViewClicked'");
    target.option6 = finder.castView(view, R.id.settings_series_option6, "field 'option6'");
    view.setOnClickListener(new SettingsSeriesViewClickAction6(this, target));
  }

  /**
   * Only fields are cleared; the listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.option4 = null;
    target.option5 = null;
    target.option6 = null;
  }
}
