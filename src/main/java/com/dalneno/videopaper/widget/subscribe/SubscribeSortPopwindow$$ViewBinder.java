/*
 * Wires the sort popup's three rows to click handlers when ButterKnife.bind runs on the popup.
 * Each row is looked up by id in the inflated content and gets its own debounced listener. All
 * three listeners route to onViewClicked, which tells the rows apart by view id.
 */
package com.dalneno.videopaper.widget.subscribe;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class SubscribeSortPopwindow$$ViewBinder<T extends SubscribeSortPopwindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source view, so the layout must contain
    // all three rows.
    view = finder.findRequiredView(source, R.id.layout_random, "method 'onViewClicked'");
    view.setOnClickListener(
        new RandomClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout_loop, "method 'onViewClicked'");
    view.setOnClickListener(
        new LoopClickListener(this, target));
    view = finder.findRequiredView(source, R.id.layout_newst, "method 'onViewClicked'");
    view.setOnClickListener(
        new NewestClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
