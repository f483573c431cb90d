/*
 * Creates the app's base folder first, then its Wi-Fi download, temporary video and temporary
 * image folders, through FileUtils2. init is meant to be called once the storage permission has
 * been granted.
 */
package com.dalneno.corelib.init;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;

/**
 * Work that needs the storage permission, run once it is granted.
 */
public class CoreInitializer {

    /** Creates the app's folders on external storage. */
    public static void init() {
        FileUtils2.createDirectory(AppConstants.getBaseDir());
        FileUtils2.createDirectory(AppConstants.WIFI_DOWNLOAD_PATH);
        FileUtils2.createDirectory(AppConstants.SOURCE_TEMP_VIDEO_DIR);
        FileUtils2.createDirectory(AppConstants.SOURCE_TEMP_IMG_DIR);
    }
}
