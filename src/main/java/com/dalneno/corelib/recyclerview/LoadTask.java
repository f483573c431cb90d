/*
 * Loader that runs once. execute marks the task RUNNING, stores the arguments and hands a
 * LoadTaskStarter to TaskExecutor. run calls the callback's loadInBackground and posts a
 * LoadTaskFinisher through AppContext, which sets FINISHED and delivers the result. The status
 * uses AsyncTask.Status values so adapters can check it.
 */
package com.dalneno.corelib.recyclerview;

import android.os.AsyncTask;
import android.os.Bundle;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.TaskExecutor;

/**
 * 异步加载类，适用于可获取到 PageState 对象的加载.
 */
public class LoadTask<T> {
    LoadCallback<T> callback;
    AsyncTask.Status status = AsyncTask.Status.PENDING;
    private Bundle args;

    public AsyncTask.Status getStatus() {
        return status;
    }

    public LoadTask() {
        status = AsyncTask.Status.PENDING;
    }

    public void setCallback(LoadCallback<T> callback) {
        this.callback = callback;
    }

    public void execute(Bundle args) {
        // Callers must create a new task once this one has left PENDING.
        if (status != AsyncTask.Status.PENDING)
            throw new IllegalStateException("task has been run!");
        status = AsyncTask.Status.RUNNING;
        this.args = args;
        TaskExecutor.execute(new LoadTaskStarter(this));
    }

    final void run() {
        status = AsyncTask.Status.RUNNING;
        // With no callback nothing is posted, and status stays RUNNING.
        if (callback != null) {
            PagedList<T> result = callback.loadInBackground(args);
            AppContext.post(new LoadTaskFinisher<T>(this, result));
        }
    }
}
