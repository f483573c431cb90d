/*
 * Delayed handler task from showAd that clears the view's loading state once adMaxTime has passed;
 * showAdFromList removes it when an ad is ready.
 */
package com.dalneno.videopaper.presenter;

class AdTimeoutTask implements Runnable {
    final AdDisplayPresenter presenter;

    AdTimeoutTask(AdDisplayPresenter presenter) {
        this.presenter = presenter;
    }

    public void run() {
        this.presenter.view.setAdLoading(false);
    }
}
