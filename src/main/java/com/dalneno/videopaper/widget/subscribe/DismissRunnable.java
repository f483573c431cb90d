/*
 * Runnable that closes the given sort popup when run, used for delayed dismissal.
 */
package com.dalneno.videopaper.widget.subscribe;

class DismissRunnable implements Runnable {
  final SubscribeSortPopwindow popwindow;

  DismissRunnable(SubscribeSortPopwindow popwindow) {
    this.popwindow = popwindow;
  }

  @Override
  public void run() {
    popwindow.dismiss();
  }
}
