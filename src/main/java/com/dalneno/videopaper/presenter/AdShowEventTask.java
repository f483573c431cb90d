/*
 * Sends the CvAnalysis show report for an ad shown on the video-click path, and showAdFromList
 * posts it through AppContext. It differs from AdSecondShowEventTask only in its second event id,
 * which matches the one onAdClicked uses on the same path.
 */
package com.dalneno.videopaper.presenter;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.app.AppContext;

class AdShowEventTask implements Runnable {
    final AdDisplayPresenter presenter;

    AdShowEventTask(AdDisplayPresenter adDisplayPresenter, AdvertInfo advertInfo) {
        presenter = adDisplayPresenter;
        adInfo = advertInfo;
    }
    final AdvertInfo adInfo;

    public void run() {
        CvAnalysis.submitShowEvent(AppContext.getContext(), 98030002, 98030003, adInfo.id, 21);
    }
}
