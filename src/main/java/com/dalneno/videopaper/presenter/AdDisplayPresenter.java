/*
 * Shows one ad from a loaded list and reports its views and clicks; which ad is shown comes from a
 * rotating position stored in VideopaperPreferences. showAd starts a timeout, checks the network
 * and loads one of two ad lists. The load callback hands the list back to showAdFromList, which
 * picks an index, sends show events, cancels pending handler work and has the view show the ad.
 * Each call compares position with videoClickCount and openClickCount to choose its path. Results
 * reach the view either directly or through tasks posted to the given handler.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;
import com.dalneno.corelib.ad.AdDisplayer;
import com.dalneno.corelib.ad.AdLoader;
import com.dalneno.corelib.ad.AdReporter;
import com.dalneno.corelib.ad.AdRouter;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.base.VideopaperPreferences;

import java.util.List;

public class AdDisplayPresenter {
    /**
     * Read by the posted task classes in this package, which call it when the handler runs them.
     */
    AdDisplayView view;

    public AdDisplayPresenter(AdDisplayView view) {
        this.view = view;
    }

    public void showAd(Context context,
                          ImageView imageView,
                          Handler handler,
                          int position,
                          int videoClickCount,
                          int openClickCount,
                          int adMaxTime) {
        // The timeout is posted before any check, so it stays queued even on the no-network
        // branch. After adMaxTime milliseconds it only clears the loading state, and
        // showAdFromList removes it once an ad is ready.
        handler.postDelayed(new AdTimeoutTask(this), adMaxTime);
        // Without a network no load starts, and the failure is reported at once on the calling
        // thread.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            view.onAdFailed();
        } else if (position == openClickCount) {
            AdLoader.getInstance().loadDoubleClickAds(context, new AdFetchCallbackPrimary(this, context, imageView, handler, position, videoClickCount, openClickCount));
        } else {
            AdLoader.getInstance().loadOpenAds(
                    context,
                    new AdFetchCallbackSecondary(this, context, imageView, handler, position, videoClickCount, openClickCount)
            );
        }
    }

    void showAdFromList(Context context,
                        ImageView imageView,
                        List<AdvertInfo> adList,
                        Handler handler,
                        int position,
                        int videoClickCount,
                        int openClickCount) {
        // A null or empty list reports failure through the handler, and the pending timeout stays
        // queued and still runs.
        if (adList == null || adList.size() <= 0) {
            handler.post(new AdFailedTask(this));
        } else {
            AdvertInfo adInfo = null;
            int adIndex = pickAdIndex(adList, position, videoClickCount, openClickCount);
            // Index 0 needs no check because the list is non-empty. Other indexes are read only
            // while they fit the list; otherwise adInfo stays null and nothing is shown.
            if(adIndex == 0) {
                adInfo = adList.get(0);
            } else {
                if(adList.size() - 1 >= adIndex) {
                    adInfo = adList.get(adIndex);
                }
            }
            // With no ad picked nothing more happens here, and the queued timeout later clears the
            // loading state.
            if (adInfo != null) {
                // The show event goes out only for a matching path, and the CvAnalysis show report
                // runs later through AppContext.post. A position matching neither count shows the
                // ad without any event.
                if (position == videoClickCount) {
                    AnalyticsAgent.onEvent(context, 21980002, "zs");
                    AppContext.post(new AdShowEventTask(this, adInfo));
                } else if (position == openClickCount) {
                    AnalyticsAgent.onEvent(context, 21980003, "zs");
                    AppContext.post(new AdSecondShowEventTask(this, adInfo));
                }
                // Clearing every callback and message on the handler cancels the pending
                // AdTimeoutTask, so loading is not switched off after the ad appears. It also
                // drops anything else queued on this handler.
                handler.removeCallbacksAndMessages(null);
                AdDisplayer.getInstance().show(context, AppContext.getActivity(), adInfo);
                // The view is told only after the displayer has been asked to show the ad.
                handler.post(new AdReadyTask(this, adInfo));
            }
        }
    }

    /**
     * Advances the stored rotating ad position for the current path, saves it and returns it. On
     * the first call for a path (its first-time flag set) it stores 0 and clears the flag; later
     * calls step to the next index and wrap to 0 past the end. With 3 ads: stored 0 gives 1, 1
     * gives 2, 2 gives 0. A position matching neither count returns 0 and leaves the preferences
     * alone.
     */
    private int pickAdIndex(List<AdvertInfo> adList,
                            int position,
                            int videoClickCount,
                            int openClickCount) {
        int adIndex = 0;
        // The video path is tested first, so when position equals both counts the open-ads flag
        // and position are used.
        if (position == videoClickCount) {

            boolean openAdsFirst = VideopaperPreferences.getInstance().isOpenAdsFirst();
            int index = VideopaperPreferences.getInstance().getOpenAdsPosition();

            if(openAdsFirst) {
                //第一次点击，始终展示第一个广告位
                VideopaperPreferences.getInstance().setOpenAdsPosition(0);
                VideopaperPreferences.getInstance().setOpenAdsFirst(false);
            } else {
                // index + 1 must still be a valid list index; otherwise the rotation wraps to 0.
                if(adList.size() - 1 >= index + 1) {
                    VideopaperPreferences.getInstance().setOpenAdsPosition(index+1);
                } else {
                    VideopaperPreferences.getInstance().setOpenAdsPosition(0);
                }

            }
            adIndex = VideopaperPreferences.getInstance().getOpenAdsPosition();

        } else if (position == openClickCount) {

            // The double-click path keeps its own flag and position, so the two rotations advance
            // independently.
            boolean openAdsFirst = VideopaperPreferences.getInstance().isOpenAdsFirstDoubleClick();
            int index = VideopaperPreferences.getInstance().getDoubleClickAdsPosition();

            if(openAdsFirst) {
                //第一次点击，始终展示第一个广告位
                VideopaperPreferences.getInstance().setDoubleClickAdsPosition(0);
                VideopaperPreferences.getInstance().setOpenAdsFirstDoubleClick(false);
            } else {
                if(adList.size() - 1 >= index + 1) {
                    VideopaperPreferences.getInstance().setDoubleClickAdsPosition(index+1);
                } else {
                    VideopaperPreferences.getInstance().setDoubleClickAdsPosition(0);
                }

            }
            adIndex = VideopaperPreferences.getInstance().getDoubleClickAdsPosition();
        }
        return adIndex;
    }

    /**
     * adInfo must not be null, because its id is read for the click event. The event ids
     * differ by path.
     */
    public void onAdClicked(Context context,
                            Handler handler,
                            AdvertInfo adInfo,
                            String label,
                            int position,
                            int videoClickCount,
                            int openClickCount) {
        // The click is counted, then the ad's landing link opens under the given label.
        AdReporter.getInstance().reportClick(context, AppConstants.APP_ID, adInfo);
        AdRouter.route(context, label, adInfo, adInfo.url, null);
        // As in showAdFromList, the video-click path is checked first. A position matching neither
        // count sends no analytics, but the click is still reported and routed.
        if (position == videoClickCount) {
            AnalyticsAgent.onEvent(context, 21980002, "dj");
            CvAnalysis.submitClickEvent(context, 98030002, 98030003, adInfo.id, 21);
        } else if (position == openClickCount) {
            AnalyticsAgent.onEvent(context, 21980003, "dj");
            CvAnalysis.submitClickEvent(context, 98030002, 98030004, adInfo.id, 21);
        }
    }

    /**
     * Drops queued handler messages that carry the given what code and clears the view's loading
     * state.
     */
    public void cancelAdTimeout(Handler handler, int message) {
        handler.removeMessages(message);
        view.setAdLoading(false);
    }
}
