/*
 * Clears the throttled listener's clicked flag, which ends the window in which a second click
 * counts.
 */
package com.dalneno.corelib.widget;

class ResetClickRunnable implements Runnable {

    final ThrottledClickListener outer;

    ResetClickRunnable(ThrottledClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.clicked = false;
    }
}
