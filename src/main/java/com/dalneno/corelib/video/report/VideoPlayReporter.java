/*
 * Sends one analytics event per video play, with the video id and the source joined by colons into
 * the event name.
 */
package com.dalneno.corelib.video.report;

import android.content.Context;

import com.dalneno.corelib.analytics.Analytics;

/**
 * Counts the plays of videos in the analytics.
 */
public class VideoPlayReporter {

    /**
     * Queues the event "video_play:&lt;videoId&gt;:&lt;source&gt;" (see {@link Analytics}).
     *
     * @param videoId the id of the played video
     * @param source  the list the video was opened from, or null
     */
    public static void reportPlay(Context context, String videoId, String source) {
        // A null source becomes empty. Example: id 42 with no source gives "video_play:42:", with
        // a trailing colon.
        Analytics.onEvent("video_play:" + videoId + ":" + (source == null ? "" : source));
    }
}
