/*
 * Data holder for one download task. Identity, URL, destination and icon are fixed at
 * construction. State, begin time, progress, sizes and extra values change as the task runs, the
 * progress and size values through public fields with no checks. getFilePath derives the
 * destination from savedDir and savedName and accepts either being null.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import java.io.File;
import java.util.HashMap;

/**
 * One download task: what to fetch, where to save it, and how far it got.
 */
public class BaseDownloadInfo {

    /**
     * Key of the task; the manager's map results are keyed by this value.
     */
    private final String identification;
    private final int fileType;
    private final String downloadUrl;
    private final String title;
    private final String savedDir;
    private final String savedName;
    private final String iconPath;
    /** Caller's extra values, e.g. "user_agent"; never null. */
    private HashMap<String, String> additionInfo = new HashMap<String, String>();
    /**
     * Stays 0 until setState is called.
     */
    private int state;
    /** When the task was first added, in milliseconds. */
    private long beginTime;
    /** Percent done, 0 to 100. */
    public int progress;
    /** Length of the whole file in bytes; 0 while unknown. */
    public long size;
    /** Length of the whole file for display, e.g. "12.30MB". */
    public String totalSize;
    /** Bytes fetched so far for display, e.g. "3.07MB". */
    public String downloadSize;

    /**
     * @param identification unique id of the task
     * @param fileType       kind of file, as the caller numbers it
     * @param downloadUrl    where to fetch the file
     * @param title          name shown for the task
     * @param savedDir       folder to save into
     * @param savedName      file name in that folder
     * @param iconPath       icon shown for the task (e.g. "drawable:logo"), or null
     */
    public BaseDownloadInfo(String identification, int fileType, String downloadUrl, String title,
                            String savedDir, String savedName, String iconPath) {
        this.identification = identification;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.savedDir = savedDir;
        this.savedName = savedName;
        this.iconPath = iconPath;
    }

    public String getIdentification() {
        return identification;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** The saved file's path: the folder joined with the file name. */
    public String getFilePath() {
        // Either part may be null: with no name the folder alone comes back (possibly null), with
        // no folder the name alone; e.g. "/sdcard/dl" and "a.apk" give "/sdcard/dl/a.apk".
        if (savedName == null) {
            return savedDir;
        }
        return savedDir == null ? savedName : new File(savedDir, savedName).getPath();
    }

    /** Kind of file, as the caller numbers it (0 is an apk the receivers install). */
    public int getFileType() {
        return fileType;
    }

    public String getTitle() {
        return title;
    }

    public String getSavedDir() {
        return savedDir;
    }

    public String getSavedName() {
        return savedName;
    }

    public String getIconPath() {
        return iconPath;
    }

    /** The task's state, one of the DownloadManager.STATE_* values. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * The live map is returned, so callers add values to the task directly.
     */
    public HashMap<String, String> getAdditionInfo() {
        return additionInfo;
    }

    public void setAdditionInfo(HashMap<String, String> additionInfo) {
        // Null becomes an empty map to keep the field's never-null rule; a non-null map is kept by
        // reference, not copied.
        this.additionInfo = additionInfo == null ? new HashMap<String, String>() : additionInfo;
    }
}
