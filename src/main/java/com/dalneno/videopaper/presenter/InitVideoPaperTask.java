/*
 * Background task that reloads the two named configs, then posts InitDoneTask and initializes
 * TransferManager. InitDoneTask is posted only after both loadConfig calls have returned.
 * TransferManager is initialized after that post, with a null context.
 */
package com.dalneno.videopaper.presenter;

import android.content.Context;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.config.ConfigManager;
import com.nd.hilauncherdev.dynamic.Transfer.TransferManager;

class InitVideoPaperTask implements Runnable {
    final WallpaperStartupManager manager;

    InitVideoPaperTask(WallpaperStartupManager manager) {
        this.manager = manager;
    }

    public void run() {
        ConfigManager.getInstance().loadConfig(AppContext.getContext(), "VideoPaperMaker", true);
        ConfigManager.getInstance().loadConfig(AppContext.getContext(), "VPBaseConfiguration", true);
        AppContext.post(new InitDoneTask(this));
        TransferManager.getInstance().init((Context) null);
    }
}
