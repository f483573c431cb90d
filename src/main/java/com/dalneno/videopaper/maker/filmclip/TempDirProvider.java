/*
 * Supplies the fixed temporary video folder from the app constants.
 */
package com.dalneno.videopaper.maker.filmclip;

import com.dalneno.corelib.config.AppConstants;

public class TempDirProvider implements VideoDirProvider {
    @Override
    public String getTempDir() {
        return AppConstants.SOURCE_TEMP_VIDEO_DIR;
    }
}
