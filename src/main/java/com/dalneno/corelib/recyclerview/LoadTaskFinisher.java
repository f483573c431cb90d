/*
 * Runnable posted by LoadTask.run. It marks the task FINISHED before calling onResult, so
 * isLoading is already false while the result is handled.
 */
package com.dalneno.corelib.recyclerview;

import android.os.AsyncTask;

import com.dalneno.corelib.api.http.PagedList;

class LoadTaskFinisher<T> implements Runnable {
    final LoadTask task;
    final PagedList<T> result;

    LoadTaskFinisher(LoadTask task, PagedList<T> result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.status = AsyncTask.Status.FINISHED;
        if (task.callback != null) {
            task.callback.onResult(result);
        }
    }
}
