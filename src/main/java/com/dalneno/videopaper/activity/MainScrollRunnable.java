/*
 * Shows the main screen's bottom bar if it is hidden: it animates the translation from 50 dp, in
 * pixels, to 0 and sets isBarShown, so a second run does nothing.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.util.DensityUtil;

class MainScrollRunnable implements Runnable {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     */
    MainScrollRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isBarShown) {
            activity.animateTranslation(DensityUtil.dip2px(activity.getApplicationContext(), 50.0F), 0);
            activity.isBarShown = true;
        }
    }
}
