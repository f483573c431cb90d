/*
 * Runnable that, when run, calls executor.onLoaded with its target as both first and second
 * arguments and null as the third.
 */
package com.dalneno.corelib.task;

class SingleArgTask implements Runnable {

    final TaskOwner owner;
    final TaskExecutor executor;
    final String target;

    SingleArgTask(TaskOwner owner, TaskExecutor exec, String target) {
        this.owner = owner;
        this.executor = exec;
        this.target = target;
    }

    @Override
    public void run() {
        executor.onLoaded(target, target, null);
    }
}
