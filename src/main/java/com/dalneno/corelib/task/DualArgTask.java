/*
 * Runnable that, when run, passes its stored target and path to executor.onLoaded, with null as
 * the third argument.
 */
package com.dalneno.corelib.task;

class DualArgTask implements Runnable {

    final TaskOwner owner;
    final TaskExecutor executor;
    final String target;
    final String path;

    DualArgTask(TaskOwner owner, TaskExecutor exec, String target, String path) {
        this.owner = owner;
        this.executor = exec;
        this.target = target;
        this.path = path;
    }

    @Override
    public void run() {
        executor.onLoaded(target, path, null);
    }
}
