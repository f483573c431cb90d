/*
 * Applies the privacy toggle from the video menu. A status of 1 calls setVideoPrivate and any
 * other status calls setVideoPublic, each with the video id as a decimal string. Then it posts
 * event_set_video_status through EventManager with the video id and the new status, and finishes
 * the menu.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.videopaper.stats.MessageRepository;

class VideoDetailSetPrivateRunnable implements Runnable {

    final VideoDetailSetPrivateClickListener listener;

    VideoDetailSetPrivateRunnable(VideoDetailSetPrivateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.statusType == 1) {// 设置为隐私
            MessageRepository.setVideoPrivate(listener.activity, listener.activity.videoId + "");
            Bundle eventBundle = new Bundle();
            eventBundle.putLong("videoId", listener.activity.videoId);
            // The event carries the status after the change, not before it: 1 becomes 6 here, and
            // the other branch turns any status other than 1 into 1.
            eventBundle.putInt("statusType", 6);
            EventManager.getInstance().post("event_set_video_status", eventBundle);
        } else {// 取消私密设置
            MessageRepository.setVideoPublic(listener.activity, listener.activity.videoId + "");
            Bundle eventBundle = new Bundle();
            eventBundle.putLong("videoId", listener.activity.videoId);
            eventBundle.putInt("statusType", 1);
            EventManager.getInstance().post("event_set_video_status", eventBundle);
        }
        listener.activity.finish();
    }
}
