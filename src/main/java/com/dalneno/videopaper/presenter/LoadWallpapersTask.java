/*
 * Same request as FetchWallpapersTask, getPowerStates with 8 and the user id as a string, but with
 * no callback; the result goes to LoadWallpapersResultTask through AppContext.post.
 */
package com.dalneno.videopaper.presenter;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.api.VideoPaperApi2;
import com.dalneno.videopaper.model.AccessFlags;

class LoadWallpapersTask implements Runnable {
    final WallpaperStartupManager manager;

    LoadWallpapersTask(WallpaperStartupManager wallpaperStartupManager) {
        this.manager = wallpaperStartupManager;
    }

    /**
     * Runs on a TaskExecutor thread, started by loadRemoteWallpapers.
     */
    public void run() {
        PagedList<AccessFlags> result = VideoPaperApi2.getPowerStates(
        		8, LoginManager.getInstance().getUserId(AppContext.getContext()) + "");
        AppContext.post(new LoadWallpapersResultTask(this, result));
    }
}
