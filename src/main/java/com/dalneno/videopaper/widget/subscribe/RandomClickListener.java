/*
 * Debounced click handler for the random row. ButterKnife's base class drops rapid repeat clicks,
 * and each accepted click is forwarded to the popup's onViewClicked.
 */
package com.dalneno.videopaper.widget.subscribe;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RandomClickListener extends DebouncingOnClickListener {
  final SubscribeSortPopwindow$$ViewBinder binder;
  final SubscribeSortPopwindow popwindow;

  RandomClickListener(SubscribeSortPopwindow$$ViewBinder binder, SubscribeSortPopwindow popwindow) {
    this.binder = binder;
    this.popwindow = popwindow;
  }

  @Override
  public void doClick(View view) {
    popwindow.onViewClicked(view);
  }
}
