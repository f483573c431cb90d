package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * Told of the stages of one download task.
 */
public abstract class AbstractDownloadCallback {

    /** The task starts downloading. */
    public abstract void onBeginDownload(BaseDownloadInfo downloadInfo);

    /** The task is downloading (progress or state changed). */
    public abstract void onDownloadWorking(BaseDownloadInfo downloadInfo);

    /**
     * The file is complete.
     *
     * @param isSpecialChannel whether the task came through a special distribution channel
     */
    public abstract void onDownloadCompleted(BaseDownloadInfo downloadInfo, boolean isSpecialChannel);

    /** The task stopped on an error. */
    public abstract void onDownloadFailed(BaseDownloadInfo downloadInfo, Exception e);

    /** The server answered the download request with this HTTP status. */
    public abstract void onHttpReqeust(BaseDownloadInfo downloadInfo, int resultStatusCode);
}
