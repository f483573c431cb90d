/*
 * Starts a background fetch for a single video id given as text. A null or empty string does
 * nothing; otherwise the id is parsed and wrapped in a one-element list for FetchTask, whose
 * result reaches the callback through FetchCallback.
 */
package com.dalneno.videopaper.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.activity.view.VideoListCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoFetcher {

    private static VideoFetcher instance = null;

    public static void fetchVideo(Context context, String videoIdStr, VideoListCallback videoListCallback) {
        if (!TextUtils.isEmpty(videoIdStr)) {
            // Long.parseLong throws NumberFormatException for non-numeric text, and nothing here
            // catches it.
            long videoId = Long.parseLong(videoIdStr);
            List<Long> ids = new ArrayList<Long>();
            ids.add(videoId);
            TaskExecutor.execute(new FetchTask(context, ids, videoListCallback));
        }
    }
}
