/*
 * Delivers a power-state page to the load task's callback. Afterwards, whatever the outcome, it
 * schedules TopicListLoadResetTask 1200 ms later to clear the activity's loading flag.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.model.AccessFlags;

class TopicListLoadResultTask implements Runnable {

    final TopicListLoadTask task;
    final PagedList<AccessFlags> result;

    TopicListLoadResultTask(TopicListLoadTask topicListLoadTask, PagedList<AccessFlags> pagedList) {
        task = topicListLoadTask;
        result = pagedList;
    }

    @Override
    public void run() {
        // A null page reports -1 to onProgress, and an unsuccessful page reports its own result
        // code.
        if (result == null || !result.getPageState().isSuccess()) {
            // With no callback, nothing is delivered, but the delayed reset still runs.
            if (task.callback != null) {
                task.callback.onProgress(result == null ? -1
                        : result.getPageState().getResultCode());
            }
        } else {
            AccessFlags powerState = null;
            // On success the first item is taken as the power state. An empty page still reaches
            // onResult, with null.
            if (!result.items.isEmpty()) {
                powerState = result.items.get(0);
            }
            if (task.callback != null) {
                task.callback.onResult(powerState);
            }
        }
        // 延迟重置加载状态
        AppContext.postDelayed(new TopicListLoadResetTask(this), 1200);
    }
}
