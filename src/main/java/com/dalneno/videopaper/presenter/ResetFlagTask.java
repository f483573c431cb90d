/*
 * Sets the manager's initialized flag back to false, reaching the manager through the fetch result
 * task and its fetch task.
 */
package com.dalneno.videopaper.presenter;

class ResetFlagTask implements Runnable {
    final FetchWallpapersResultTask resultTask;

    ResetFlagTask(FetchWallpapersResultTask resultTask) {
        this.resultTask = resultTask;
    }

    public void run() {
        resultTask.fetchTask.manager.initialized = false;
    }
}
