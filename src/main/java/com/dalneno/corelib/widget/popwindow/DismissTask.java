/*
 * Removes a TopPopwindow's view from its WindowManager when run; TopPopwindow posts this task with
 * a delay.
 */
package com.dalneno.corelib.widget.popwindow;

class DismissTask implements Runnable {

    final TopPopwindow topPopwindow;

    DismissTask(TopPopwindow topPopwindow) {
        this.topPopwindow = topPopwindow;
    }

    @Override
    public void run() {
        // Errors from removeView, such as the view no longer being attached, are caught and
        // printed.
        try {
            if (topPopwindow.windowManager != null && topPopwindow.view != null) {
                topPopwindow.windowManager.removeView(topPopwindow.view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
