/*
 * Removes one subscribed video by id: deletes its cached file, drops its database record, cancels
 * its download, resets the play mode once no subscriptions remain, and finally posts
 * PluginInitTask through AppContext.
 */
package com.dalneno.videopaper.personalcenter;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;

import java.util.List;

class RemoveDownloadTask implements Runnable {

    final PersonalCenterDownVideoListView view;
    final String taskKey;

    RemoveDownloadTask(PersonalCenterDownVideoListView paramView, String paramTaskKey) {
        view = paramView;
        taskKey = paramTaskKey;
    }

    @Override
    public void run() {
        // The record is read before removal because its videoId, identifier and videoUrl are
        // needed for the cache delete and the download path; with no record the removal still runs
        // but nothing is deleted or cancelled.
        Subscription localSubscription = SubscribeDatabase.getInstance().getByVideoId(taskKey);
        if (localSubscription != null)
            VideoCacheUtils.deleteCachedVideo(localSubscription.videoId, localSubscription.identifier, localSubscription.videoUrl);

        SubscribeDatabase.getInstance().removeByVideoId(taskKey);
        if (localSubscription != null) {
            // The download is looked up by the path it was saved to: a directory from videoId and
            // identifier, and a file named by videoId.
            String mFileName = DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir(localSubscription.videoId + "", localSubscription.identifier), localSubscription.videoId + "");

            DownloadManager.getInstance(AppContext.getContext()).cancelNormalTask(mFileName, null);
        }
        List<Subscription> list = SubscribeDatabase.getInstance().getAll();
        // A null or empty list means no subscriptions remain; play mode 3 is chosen with loop on
        // and 1 otherwise, and save() persists it.
        if (list == null || list.size() == 0) {
            if (VideopaperPreferences.getInstance().isLoopOn()) {
                VideopaperPreferences.getInstance().setPlayMode(3);
            } else {
                VideopaperPreferences.getInstance().setPlayMode(1);
            }
            VideopaperPreferences.getInstance().save();
        }
        AppContext.post(new PluginInitTask(this));
    }
}
