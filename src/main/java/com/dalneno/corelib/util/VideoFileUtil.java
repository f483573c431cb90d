/*
 * Builds the path of a video saved by name directly in the download folder, outside the per-key
 * video folders of DownloadPathUtil.
 */
package com.dalneno.corelib.util;

import com.dalneno.corelib.config.AppConstants;

/**
 * Paths of videos downloaded by name into the download folder.
 */
public class VideoFileUtil {

    /** The video saved as "&lt;name&gt;.mp4" in the download folder (AppConstants.WIFI_DOWNLOAD_PATH). */
    public static String getVideoFile(String name) {
        // The name is used as given, without the character replacement applied to video folder
        // names.
        return AppConstants.WIFI_DOWNLOAD_PATH + name + ".mp4";
    }
}
