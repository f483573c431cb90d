/*
 * Handles clicks on ad notifications. The file_path extra names a file under the ad base folder.
 * If that file exists, its notification is cancelled and the file is installed as an APK;
 * otherwise a download is queued from the identifi, url and title extras. A name that resolves
 * outside the base folder is ignored, and cancel broadcasts are only logged.
 */
package com.dalneno.videopaper.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.PackageUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;

/**
 * 广告通知点击回调
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Intent extra keys read in onReceive.
     */
    public static final String TYPE = "type";
    public static final String FILE_PATH = "file_path";
    public static final String IDENTIFI = "identifi";
    public static final String TITLE = "title";
    public static final String URL = "url";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        int type = intent.getIntExtra(TYPE, -1);
        final String filePath = intent.getStringExtra(FILE_PATH);
        final String identifi = intent.getStringExtra(IDENTIFI);
        final String title = intent.getStringExtra(TITLE);
        final String url = intent.getStringExtra(URL);

        if (action.equals("notification_clicked")) {

            // filePath is relative to the base folder. A null extra makes this string end in null,
            // but isInsideBaseDir still rejects it because name is null.
            String absolutePath = AppConstants.Ad_SOURCE_BASE_DIR + filePath;

            if (!isInsideBaseDir(AppConstants.Ad_SOURCE_BASE_DIR, filePath, absolutePath)) {
                return;
            }

            if (FileUtils2.fileExists(absolutePath)) {

                if (type != -1) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The type extra doubles as the notification id, so -1 means there is no
                    // notification to cancel.
                    int notificationId = type;
                    manager.cancel(notificationId);
                }

                PackageUtils.installApk(context, new File(absolutePath));

            } else {
                BaseDownloadInfo downloadInfo = new BaseDownloadInfo(identifi, 0, url, title,
                        AppConstants.Ad_SOURCE_BASE_DIR, filePath, null);

                TaskExecutor.execute(new AddDownloadTask(this, downloadInfo));

            }

        }
        if (action.equals("notification_cancelled")) {
            Log.e("====", "====notification_cancelled");
        }

    }

    /**
     * Resolves the base folder and the full path canonically, so .. segments and symlinks are
     * followed. A path is accepted only if it starts with the base plus a trailing separator; the
     * separator keeps a sibling such as /data/ads2 from matching /data/ads. For example, with base
     * /data/ads and name ../x the path resolves to /data/x and is rejected. Empty names and I/O
     * failures return false.
     */
    private static boolean isInsideBaseDir(String baseDir, String name, String path) {
        if (name == null || name.length() == 0) {
            return false;
        }
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
