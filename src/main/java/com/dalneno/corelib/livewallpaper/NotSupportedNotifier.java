/*
 * Runnable that shows a toast with the not-supported-live-wallpaper string when
 * LiveWallpaperManager cannot open any wallpaper screen.
 */
package com.dalneno.corelib.livewallpaper;

import com.dalneno.corelib.R;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ToastUtils;

/**
 * 不支持通知
 */
final class NotSupportedNotifier implements Runnable {

    @Override
    public void run() {

        ToastUtils.showToast(AppContext.getContext().getString(R.string.phone_not_support_live_wallpaper));

    }

}
