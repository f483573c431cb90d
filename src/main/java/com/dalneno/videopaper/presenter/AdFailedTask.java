/*
 * Handler task that tells the ad view the load failed; it is posted when the loaded ad list is
 * null or empty.
 */
package com.dalneno.videopaper.presenter;

class AdFailedTask implements Runnable {
    final AdDisplayPresenter presenter;

    AdFailedTask(AdDisplayPresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.view.onAdFailed();
    }
}
