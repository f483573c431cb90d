/*
 * Callback for a video list load: either a list of items or an empty result.
 */
package com.dalneno.videopaper.activity.view;

import java.util.List;

import com.dalneno.corelib.model.VideoItem;

public interface VideoListCallback {

    void onVideosLoaded(List<VideoItem> items);

    void onEmpty();
}
