/*
 * Shows the "phone does not support live wallpaper" toast, packaged as a Runnable so
 * setLiveWallpaper can post it through AppContext.
 */
package com.dalneno.videopaper.wallpaper;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.R;

final class UnsupportedWallpaperToast implements Runnable {

    @Override
    public void run() {
        ToastUtils.showToast(AppContext.getContext().getString(R.string.the_phone_not_support_live_wallpaper));
    }
}
