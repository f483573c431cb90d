/*
 * Background runnable that fetches videos for a list of ids through MessageRepository and wraps
 * the page, which may be null, in a FetchCallback passed to AppContext.post, where the
 * VideoListCallback is finally called.
 */
package com.dalneno.videopaper.util;

import android.content.Context;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.activity.view.VideoListCallback;
import com.dalneno.videopaper.stats.MessageRepository;

import java.util.List;

final class FetchTask implements Runnable {
    final Context context;
    /**
     * Raw List of ids; VideoFetcher fills it with Long values.
     */
    final List ids;
    final VideoListCallback callback;

    FetchTask(Context context, List ids, VideoListCallback callback) {
        this.context = context;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    public void run() {
        PagedList<VideoItem> pagedList = MessageRepository.fetchVideos(context,ids);
        AppContext.post(new FetchCallback(this, pagedList));
    }
}
