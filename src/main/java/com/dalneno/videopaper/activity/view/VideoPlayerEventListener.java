/*
 * Handles a detail page's playback events. On start it either notifies the shared player manager
 * or counts the play and logs events. On completion it shows first-run guides and submits show
 * statistics for the current video. Guide flags and the play count persist through
 * SettingsManager.
 */
package com.dalneno.videopaper.activity.view;

import android.util.Log;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.reflect.StatReporter;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.corelib.widget.VideoDetailGuideView;

class VideoPlayerEventListener implements VideoPlayerView.OnLoadListener {

    final VideoDetailView detailView;

    VideoPlayerEventListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onPlayStart() {
        // Resumed pages only notify the manager. Otherwise the stored play count rises by one (4
        // becomes 5), and two events fire if videoInfo is set.
        if (detailView.isResumed) {
            VideoPlayerManager.getInstance().notifyPlayStart();
        } else {
            int cur = SettingsManager.getInstance(detailView.appContext).getVideoPlayCount();
            SettingsManager.getInstance(detailView.appContext).setVideoPlayCount(cur + 1);
            if (detailView.videoInfo != null) {
                AnalyticsAgent.onEvent(detailView.appContext, 23180006);
                AnalyticsAgent.onEvent(detailView.appContext, 23180007);
            }
        }
    }

    @Override
    public void onProgress(int currentPosition, int duration) {
    }

    @Override
    public void onComplete() {
        Log.e("======", "======viewVideoPlayer-onVideoRepeat");
        // At most one guide is shown per completion: swipe-up first, then double-click on a later
        // completion. Each flag is saved before showing, so this path shows each guide once.
        boolean swipeUpGuide = SettingsManager.getInstance(detailView.getContext()).isSwipeUpGuideShown();
        boolean doubleClickGuide = SettingsManager.getInstance(detailView.getContext()).isDoubleClickGuideShown();

        if (!swipeUpGuide) {
            SettingsManager.getInstance(detailView.getContext()).setSwipeUpGuideShown(true);
            detailView.showGuide(VideoDetailGuideView.MODE_SWIPE_UP);
        } else if (!doubleClickGuide) {
            SettingsManager.getInstance(detailView.getContext()).setDoubleClickGuideShown(true);
            detailView.showGuide(VideoDetailGuideView.MODE_DOUBLE_CLICK);
        }

        if (detailView.videoInfo != null) {
            // videoInfo.id must parse as an int. A non-numeric id throws before the first
            // submission and skips everything else in the try, but the event after the try still
            // fires.
            try {
                CvAnalysis.submitShowEvent(detailView.getContext(), 98020001,
                        98020024,
                        Integer.parseInt(detailView.videoInfo.id), 21);

                if (VideoDetailEventIds.eventId != 0 && VideoDetailEventIds.eventSubId != 0) {
                    CvAnalysis.submitShowEvent(detailView.getContext(), VideoDetailEventIds.eventId, VideoDetailEventIds.eventSubId,
                            Integer.parseInt(detailView.getVideoInfo().id),
                            21);
                }

                StatReporter.reportUserOperation("");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        AnalyticsAgent.onEvent(detailView.appContext, 23180007);
    }
}
