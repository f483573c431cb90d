/*
 * Load listener for the open-ads list, which AdDisplayPresenter.showAd uses for every position
 * other than openClickCount. It holds the arguments of that showAd call. Once ads arrive, it
 * passes the list and those arguments unchanged to showAdFromList, which picks and displays the
 * ad.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;
import com.dalneno.corelib.ad.AdLoader;

import java.util.List;

class AdFetchCallbackSecondary implements AdLoader.AdLoadListener {
    final AdDisplayPresenter presenter;
    final Context context;
    final ImageView imageView;
    final Handler handler;
    final int position;
    final int videoClickCount;
    final int openClickCount;

    AdFetchCallbackSecondary(AdDisplayPresenter presenter, Context context, ImageView imageView, Handler handler, int i, int i2, int i3) {
        this.presenter = presenter;
        this.context = context;
        this.imageView = imageView;
        this.handler = handler;
        // i, i2 and i3 are position, videoClickCount and openClickCount, in the order showAd
        // passes them.
        this.position = i;
        this.videoClickCount = i2;
        this.openClickCount = i3;
    }

    public void onAdsLoaded(List<AdvertInfo> list) {
        this.presenter.showAdFromList(this.context, this.imageView, list, this.handler, this.position, this.videoClickCount, this.openClickCount);
    }
}
