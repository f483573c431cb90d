/*
 * Deletes subscribed videos in the background and moves the live wallpaper off a video that is
 * being excluded. deleteVideos hands the work to DeleteVideosTask, which reports back through the
 * listener field. switchToNextVideo finds the subscription whose cached file is the current
 * wallpaper path. If that subscription's id is in excludeIds, it applies the first remaining
 * cached subscription and sets the play strategy for it. Errors during the switch are only
 * printed.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

import java.util.ArrayList;
import java.util.List;

public class PaperListManager {
    /**
     * DeleteDoneTask reads this field; when it is null, no refresh is sent.
     */
    ListRefreshListener listener;

    public PaperListManager(ListRefreshListener listener) {
        this.listener = listener;
    }

    public void deleteVideos(List<String> videoIds, List<String> excludeIds) {
        TaskExecutor.execute(new DeleteVideosTask(this, videoIds, excludeIds));
    }

    /**
     * Does nothing when the current wallpaper matches no subscription, when its id is not in
     * excludeIds, or when no other cached video remains. A null excludeIds throws inside the try
     * and is caught, so the call just does nothing.
     */
    public void switchToNextVideo(Context context, List<String> excludeIds) {
        try {
            List<Subscription> list = SubscribeDatabase.getInstance().getAll();
            Subscription currentPaper = this.findCurrentVideo(null, list);
            if (currentPaper != null) {
                boolean isCurrentVideo = false;
                String videoIdCurrent = currentPaper.videoId;
                if (excludeIds.size() > 0) {
                    for (int i = 0; i < excludeIds.size(); ++i) {
                        // The id is turned into a string first, so a null videoId becomes "null"
                        // instead of throwing.
                        if (("" + videoIdCurrent).equals(excludeIds.get(i))) {
                            isCurrentVideo = true;
                            break;
                        }
                    }
                }
                if (isCurrentVideo) {
                    List<Subscription> cacheList = this.filterPlayableVideos(list, excludeIds);
                    if (cacheList.size() > 0) {
                        // The first remaining entry in database order is applied, and its cached
                        // path is looked up again for the router.
                        Subscription subscription = cacheList.get(0);
                        String localPaper = VideoCacheUtils.findCachedPath(subscription.videoId, subscription.identifier, subscription.videoUrl);
                        PlayStrategyHelper.setPlayStrategy(subscription);
                        VideoPaperRouter.applyVideoPaperWithId(context, localPaper, subscription.videoId);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list, so removing entries never touches videoList. An entry is dropped when
     * its id is in excludeIds or its file is not cached.
     */
    private List<Subscription> filterPlayableVideos(List<Subscription> videoList, List<String> excludeIds) {
        List<Subscription> cacheList = new ArrayList<Subscription>();
        cacheList.clear();
        cacheList.addAll(videoList);
        // Entries with an empty id or url skip the checks and are kept. An entry is checked only
        // while excludeIds has elements, so an empty excludeIds drops nothing. Here excludeIds
        // always holds at least the current id.
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); ++i) {
                Subscription subscription = videoList.get(i);
                if (subscription != null && !TextUtils.isEmpty(subscription.videoId) && !TextUtils.isEmpty(subscription.videoUrl)) {
                    for (int j = 0; j < excludeIds.size(); ++j) {
                        String videoId = excludeIds.get(j);
                        // With excludeIds ["5"] and entries 5 (cached), 6 (not cached) and 7
                        // (cached), only 7 is left. The cache test runs on the first pass of the
                        // inner loop, so every uncached entry is dropped.
                        if (subscription.videoId.equals(videoId) || !VideoCacheUtils.isVideoCached(subscription.videoUrl, subscription.videoId, subscription.identifier)) {
                            cacheList.remove(subscription);
                            break;
                        }
                    }
                }
            }
        }
        return cacheList;
    }

    /**
     * Returns ret unchanged when it is not null. Otherwise it returns the first subscription with
     * a url whose cached path equals the stored current video path, or null if there is none. A
     * video counts as current only if its cached file is where the wallpaper points.
     */
    private Subscription findCurrentVideo(Subscription ret, List<Subscription> list) {
        if (ret == null) {
            String appliedPaper = VideopaperPreferences.getInstance().getCurrentVideoPath();
            if (appliedPaper != null && list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    Subscription subscription = list.get(i);
                    if (subscription != null && !TextUtils.isEmpty(subscription.videoUrl)) {
                        String cachePath = VideoCacheUtils.findCachedPath(subscription.videoId, subscription.identifier, subscription.videoUrl);
                        if (appliedPaper.equals(cachePath)) {
                            ret = subscription;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }
}
