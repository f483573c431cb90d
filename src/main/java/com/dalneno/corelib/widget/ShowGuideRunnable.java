/*
 * Calls hideGuide on the held guide view each time it runs.
 */
package com.dalneno.corelib.widget;

class ShowGuideRunnable implements Runnable {

    final VideoDetailGuideView view;

    ShowGuideRunnable(VideoDetailGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideGuide();
    }
}
