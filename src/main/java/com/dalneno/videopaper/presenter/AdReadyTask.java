/*
 * Handler task posted after the displayer was asked to show an ad; it hands that same ad to the
 * view's showAd.
 */
package com.dalneno.videopaper.presenter;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;

class AdReadyTask implements Runnable {
    final AdDisplayPresenter presenter;

    AdReadyTask(AdDisplayPresenter adDisplayPresenter, AdvertInfo advertInfo) {
        presenter = adDisplayPresenter;
        adInfo = advertInfo;
    }
    final AdvertInfo adInfo;

    public void run() {
        presenter.view.showAd(adInfo);
    }
}
