/*
 * Clears the activity's loading flag by reaching through the result task to its load task's
 * activity.
 */
package com.dalneno.videopaper.activity;

class TopicListLoadResetTask implements Runnable {

    final TopicListLoadResultTask task;

    TopicListLoadResetTask(TopicListLoadResultTask topicListLoadResultTask) {
        task = topicListLoadResultTask;
    }

    @Override
    public void run() {
        task.task.activity.loading = false;
    }
}
