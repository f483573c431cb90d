/*
 * Adds the given download info to the app-wide DownloadManager as a normal task with no listener.
 * NotificationBroadcastReceiver runs it through TaskExecutor when a clicked ad's file is not yet
 * on disk.
 */
package com.dalneno.videopaper.receiver;

import com.dalneno.corelib.app.AppContext;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class AddDownloadTask implements Runnable  {

    final NotificationBroadcastReceiver receiver;
    final BaseDownloadInfo info;
    AddDownloadTask(NotificationBroadcastReceiver receiver, BaseDownloadInfo info) {
        this.receiver = receiver;
        this.info = info;
    }

    @Override
    public void run() {
        com.dalneno.corelib.download.DownloadManager.getInstance(AppContext.getContext()).addNormalTask(info, null);
    }
}
