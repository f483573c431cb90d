/*
 * Runnable that calls the manager's reportProgress each time it runs; how often it runs is up to
 * whoever schedules it.
 */
package com.dalneno.corelib.video;

/**
 * Reports the playback position to the manager's progress listener while a video plays, every
 * {@link VideoPlayerManager#PROGRESS_INTERVAL} milliseconds.
 */
class ProgressTask implements Runnable {

    final VideoPlayerManager manager;

    ProgressTask(VideoPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reportProgress();
    }
}
