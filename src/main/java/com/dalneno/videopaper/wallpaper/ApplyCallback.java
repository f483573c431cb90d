/*
 * Turns the result of a video lookup for a third-party apply into a play strategy, then applies
 * the stored file as the live wallpaper. When videos come back, the first item's metadata fills
 * the Subscription. When the lookup is empty, it is built from the resource id, path and action
 * held in the fields. Either way the wallpaper is applied from filePath, not from the item's own
 * videoPath.
 */
package com.dalneno.videopaper.wallpaper;

import android.content.Context;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.activity.view.VideoListCallback;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;

import java.util.List;

final class ApplyCallback implements VideoListCallback {
    final Context context;
    final String filePath;
    final String resourceId;
    final String action;

    ApplyCallback(Context context, String filePath, String resourceId, String action) {
        this.context = context;
        this.filePath = filePath;
        this.resourceId = resourceId;
        this.action = action;
    }

    @Override
    public void onVideosLoaded(List<VideoItem> videoItems) {
        // Only the first item is read; a null first item means nothing is set or applied at all.
        VideoItem item = videoItems.get(0);
        if (item != null) {
            PlayStrategyHelper.setPlayStrategy(Subscription.create("" + item.videoId, "" + item.pandaUid, item.title, item.videoPath, item.identifier, item.previewUrl, item.size, item.extraInfo));
            VideoPaperRouter.applyVideoPaper(context, filePath);
        }
    }

    @Override
    public void onEmpty() {
        // Without video metadata, the action string takes the slot that onVideosLoaded fills with
        // item.identifier, and the size is 0.
        PlayStrategyHelper.setPlayStrategy(Subscription.create(resourceId, "", null, filePath, action, null, 0L, null));
        VideoPaperRouter.applyVideoPaper(context, filePath);
    }
}
