package com.dalneno.videopaper.personalcenter.menu;

import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.videopaper.stats.MessageRepository;

class VideoDetailDeleteClickListener implements View.OnClickListener{
    final VideoDetailMoreBtnActivity activity;

    VideoDetailDeleteClickListener(VideoDetailMoreBtnActivity ac){activity = ac;}

    @Override
    public void onClick(View v) {
        MessageRepository.deleteVideo(activity, activity.videoId+"");
        Bundle eventBundle = new Bundle();
        eventBundle.putLong("videoId", activity.videoId);
        eventBundle.putInt("statusType", -1);
        EventManager.getInstance().post("event_set_video_status", eventBundle);
        activity.finish();
    }
}
