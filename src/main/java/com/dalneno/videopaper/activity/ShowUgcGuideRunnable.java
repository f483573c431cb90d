/*
 * Run on the UI thread by UgcGuideCallback when the guide is shown; it makes the welcome
 * activity's UGC guide container visible and does nothing else.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

class ShowUgcGuideRunnable implements Runnable {
    final UgcGuideCallback callback;

    /**
     * @param callback UgcGuideCallback
     */
    ShowUgcGuideRunnable(UgcGuideCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.ugcGuideContainer.setVisibility(View.VISIBLE);
    }
}
