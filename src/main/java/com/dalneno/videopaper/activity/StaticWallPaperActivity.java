/*
 * Applies a wallpaper carried in the launch intent through WallpaperSetter and then closes at
 * once, with no UI of its own. After a successful set it may send the user to the home screen and
 * record the time under a preferences tag.
 */
package com.dalneno.videopaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.PackageUtils;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.service.plugin.WallpaperSetter;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

public class StaticWallPaperActivity extends Activity {


    public static final String STATIC_IMAGE_PARAM_DISABLE_TOAST_TEMPLY = "disable_toast_temply";

    public static final String STATIC_IMAGE_PARAM_WALLPAPER_PATH = "param_wallpaper_path";
    public static final String STATIC_IMAGE_PARAM_SHOW_TOAST = "param_show_toast";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Only a successful set can lead to the home-screen jump.
            if (WallpaperSetter.setWallpaperFromIntent(intent, this)) {
                // Jumps when the host package is below version 9608. It also jumps when
                // isWithinPeriod reports false for a one-day window (1000*60*60*24 = 86,400,000
                // ms) and the show count is below its maximum. The time is then recorded under the
                // same tag that isWithinPeriod checks.
                if (!PackageUtils.isVersionAtLeast(this, AppConstants.HOST_PACKAGE_PRIMARY, 9608)
                        || (!SharedPrefsHelper.isWithinPeriod(1000 * 60 * 60 * 24, "tag_set_wallpaper_by_static_img")
                        && SettingsManager.getInstance(this).getShowCount() < SettingsManager.getInstance(this).getMaxShowCount())) {
                    VideoPaperRouter.goToHomeScreen();
                    SharedPrefsHelper.recordTime("tag_set_wallpaper_by_static_img");
                }

            }
        }
        // Runs whether or not there was an intent or a successful set, so the activity never stays
        // open.
        finish();
    }
}
