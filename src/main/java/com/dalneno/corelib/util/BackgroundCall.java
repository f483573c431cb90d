/*
 * Template for blocking work. run calls send on whatever thread executes it, then posts done with
 * the result to the main thread through AppContext.post. run is final, so a subclass cannot skip
 * the hand-off. If send throws, done is not called.
 */
package com.dalneno.corelib.util;

import com.dalneno.corelib.app.AppContext;

/**
 * A blocking call run off the main thread: hand it to TaskExecutor.execute; its result goes to
 * done on the main thread.
 */
public abstract class BackgroundCall implements Runnable {

    /** Makes the call; true when it succeeded. */
    protected abstract boolean send();

    /** Runs on the main thread with the result of send. */
    protected abstract void done(boolean success);

    @Override
    public final void run() {
        final boolean success = send();
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                done(success);
            }
        });
    }
}
