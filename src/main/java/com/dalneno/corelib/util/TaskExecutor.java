/*
 * Runs Runnables on a cached pool of daemon threads at slightly lowered priority, created by the
 * nested factory and shared by every caller.
 */
package com.dalneno.corelib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread. Tasks start at once on a pooled background thread; threads idle
 * for a minute are let go.
 */
public class TaskExecutor {

    /**
     * No core threads, no thread limit and a SynchronousQueue: each task goes straight to an idle
     * thread or a new one, and is never queued, so a burst of tasks creates as many threads.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new WorkerFactory());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    private static class WorkerFactory implements ThreadFactory {
        /**
         * Numbers the threads for their names: TaskExecutor-1, TaskExecutor-2, and so on.
         */
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM running at exit.
            thread.setDaemon(true);
            // One step below normal so that background work yields to the main thread.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    }
}
