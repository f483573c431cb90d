/*
 * Background task that removes the subscriptions for the given video ids, along with their cached
 * files and downloads. It then removes the subscriptions for each entry of excludeIds by user id.
 * For each video it reads the subscription record before deleting the row, because the cached file
 * and the download path are both built from that record. If the database ends up empty, the play
 * mode is reset and saved. DeleteDoneTask is then posted to refresh the list.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;

import java.util.List;

class DeleteVideosTask implements Runnable {
    final PaperListManager manager;

    DeleteVideosTask(PaperListManager paperListManager, List list, List list2) {
        manager = paperListManager;
        videoIds = list;
        excludeIds = list2;
    }
    final List videoIds;
    final List excludeIds;

    public void run() {
        if (videoIds != null && videoIds.size() > 0) {
            for (Object videoId : videoIds) {
                Subscription subscription = (Subscription) SubscribeDatabase.getInstance().getByVideoId((String) videoId);
                if (subscription != null) {
                    VideoCacheUtils.deleteCachedVideo(subscription.videoId, subscription.identifier, subscription.videoUrl);
                }
                // The row is removed even when no subscription record was found for the id.
                SubscribeDatabase.getInstance().removeByVideoId((String) videoId);
                if (subscription != null) {
                    String directory = DownloadPathUtil.getVideoDir(subscription.videoId+"", subscription.identifier);
                    String filePath = DownloadPathUtil.getFilePath(directory, subscription.videoId+"");
                    // Cancels any download of the same file, using the directory and path built
                    // from the video id and identifier.
                    DownloadManager.getInstance(AppContext.getContext()).cancelNormalTask(filePath, null);
                }
            }
        }
        if (excludeIds != null && excludeIds.size() > 0) {
            for (Object excludeId : excludeIds) {
                // Each excludeIds entry is passed to removeByUserId, so here it is treated as a
                // user id.
                SubscribeDatabase.getInstance().removeByUserId((String) excludeId);
            }
        }
        // With no subscriptions left, the play mode falls back to 3 (one video) if a video paper
        // is still set, and to 1 (newest first) otherwise.
        List list = SubscribeDatabase.getInstance().getAll();
        if (list == null || list.size() == 0) {
            if (VideopaperPreferences.getInstance().isVideoPaperSet()) {
                VideopaperPreferences.getInstance().setPlayMode(3);
            } else {
                VideopaperPreferences.getInstance().setPlayMode(1);
            }
            VideopaperPreferences.getInstance().save();
        }
        // Posted whether or not anything was deleted.
        AppContext.post(new DeleteDoneTask(this));
    }
}
