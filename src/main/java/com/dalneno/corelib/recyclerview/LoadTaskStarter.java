/*
 * Runnable handed to TaskExecutor that runs the given LoadTask's background step.
 */
package com.dalneno.corelib.recyclerview;

class LoadTaskStarter implements Runnable {
    final LoadTask task;

    LoadTaskStarter(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
