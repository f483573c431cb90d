/*
 * Runnable that initCoreUtils hands to TaskExecutor; it calls LoginHelper.isLoginAvailable with
 * the application context and ignores any result.
 */
package com.dalneno.videopaper.base;

import com.dalneno.corelib.util.LoginHelper;

class AppInitTask implements Runnable {

    final VideopaperApplication app;

    AppInitTask(VideopaperApplication application) {
        app = application;
    }

    @Override
    public void run() {
        LoginHelper.isLoginAvailable(app.getApplicationContext());
    }
}
