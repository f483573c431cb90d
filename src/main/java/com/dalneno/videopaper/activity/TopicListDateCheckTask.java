/*
 * Runnable that loads a topic by id, checks whether the current time lies between the topic's
 * start and end times, and posts a TopicListVisibilityTask with that flag and the TopicInfo
 * through AppContext.post.
 */
package com.dalneno.videopaper.activity;

import java.util.Date;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.TopicInfo;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.media.VideoCacheUtils;

class TopicListDateCheckTask implements Runnable {

    final TopicListActivity activity;
    final String id;

    TopicListDateCheckTask(TopicListActivity target, String topicId) {
        activity = target;
        id = topicId;
    }

    @Override
    public void run() {
        try {
            TopicInfo info = VideoPaperApi.loadTopic(id);
            // If loadTopic returns null, nothing is posted and the release button keeps its
            // current visibility.
            if (info != null) {
                //判断当前时间是否在话题的起止时间之内
                String startDate = info.startTime;
                String endDate = info.endTime;
                boolean between = VideoCacheUtils.isBetween(new Date(), VideoCacheUtils.parseDate(startDate), VideoCacheUtils.parseDate(endDate));
                AppContext.post(new TopicListVisibilityTask(this, between, info));
            }
        } catch (Exception e) {
            // An exception from loading or from date parsing is printed and swallowed, and no
            // visibility update is posted.
            e.printStackTrace();
        }
    }
}
