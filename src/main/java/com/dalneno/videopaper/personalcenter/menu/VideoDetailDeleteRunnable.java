/*
 * Works through the activity held by its listener. It asks MessageRepository to delete that
 * activity's video, posts event_set_video_status with the video id and statusType -1, and finishes
 * the activity.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.videopaper.stats.MessageRepository;

/**
 * Deletes the video, tells listeners its status is now -1 (deleted) and closes the menu.
 */
class VideoDetailDeleteRunnable implements Runnable {
    final VideoDetailDeleteClickListener listener;

    VideoDetailDeleteRunnable(VideoDetailDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The long id is turned into a String by concatenation for deleteVideo.
        MessageRepository.deleteVideo(listener.activity, listener.activity.videoId + "");
        Bundle eventBundle = new Bundle();
        // The keys "videoId" and "statusType" are what receivers of event_set_video_status read,
        // so they must stay unchanged.
        eventBundle.putLong("videoId", listener.activity.videoId);
        eventBundle.putInt("statusType", -1);
        EventManager.getInstance().post("event_set_video_status", eventBundle);
        listener.activity.finish();
    }
}
