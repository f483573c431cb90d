/*
 * Creates the download folder through FileUtils2, then checks the file system so the answer shows
 * whether the folder really exists.
 */
package com.dalneno.corelib.util;

import android.content.Context;

import com.dalneno.corelib.config.AppConstants;

import java.io.File;

/**
 * Gets the device ready to hold a download.
 */
public class DownloadPreparer {

    /**
     * Makes sure the download folder (AppConstants.WIFI_DOWNLOAD_PATH) exists before the download
     * of identification is looked up or written. Returns whether the folder is there.
     */
    public static boolean prepare(Context context, String identification) {
        FileUtils2.createDirectory(AppConstants.WIFI_DOWNLOAD_PATH);
        // The check is made afresh, so a path taken by a plain file, or a folder that could not be
        // created, gives false.
        return new File(AppConstants.WIFI_DOWNLOAD_PATH).isDirectory();
    }
}
