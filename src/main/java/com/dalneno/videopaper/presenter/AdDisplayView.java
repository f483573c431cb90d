/*
 * Receives the ad presenter's results: the loading state, the ad to show, or a failure.
 */
package com.dalneno.videopaper.presenter;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;

public interface AdDisplayView {
    void setAdLoading(boolean z);

    void showAd(AdvertInfo advertInfo);

    void onAdFailed();
}
