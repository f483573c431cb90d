/*
 * Defines the one-method callback through which download-manager queries hand back their answer.
 * The result is typed as Object, so the receiver must cast it according to the query it made.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * Base of the download manager: the form its queries answer in.
 */
public abstract class AbstractDownloadManager {

    /**
     * Receives the answer of a query or the outcome of an operation: a task
     * ({@link BaseDownloadInfo}, or null when there is none), the tasks (a Map from identification
     * to BaseDownloadInfo), or a Boolean telling whether the operation was done.
     */
    public interface ResultCallback {
        void getResult(Object result);
    }
}
