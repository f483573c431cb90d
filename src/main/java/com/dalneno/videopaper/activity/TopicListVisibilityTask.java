/*
 * Applies a topic date check to the screen. releaseIv is shown when the current time lies within
 * the topic's period and set to GONE otherwise.
 */
package com.dalneno.videopaper.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.model.TopicInfo;
import com.dalneno.videopaper.widget.ToolbarHelper;

class TopicListVisibilityTask implements Runnable {

    final TopicListDateCheckTask task;
    final boolean visible;
    final TopicInfo info;

    TopicListVisibilityTask(TopicListDateCheckTask topicListDateCheckTask, boolean isVisible, TopicInfo topicInfo) {
        task = topicListDateCheckTask;
        visible = isVisible;
        info = topicInfo;
    }

    @Override
    public void run() {
        if (visible) {
            task.activity.releaseIv.setVisibility(View.VISIBLE);
        } else {
            task.activity.releaseIv.setVisibility(View.GONE);
        }
        // The topic's own name becomes the toolbar title only when the activity has no tagName and
        // the topic supplies a non-empty name.
        if (TextUtils.isEmpty(task.activity.tagName) && !TextUtils.isEmpty(info.topicName)) {
            ToolbarHelper.setTitle(task.activity.toolbar, info.topicName);
        }
    }
}
