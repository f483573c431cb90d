/*
 * Handles download-state broadcasts for the okeyboard APK action. Every broadcast first has
 * AdNotifier parse the ad info for its identification. State 3 marks a finished download: a valid
 * APK is installed when file_type is 0, and otherwise the publish dialog may open for the
 * downloaded file. States 8 and 7 post start and failure notifications. State 6, which is also the
 * default when the state extra is missing, does nothing further.
 */
package com.dalneno.videopaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.PackageUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.AdNotifier;
import com.dalneno.videopaper.publish.activity.PublishDialogActivity;
import com.dalneno.videopaper.publish.activity.PublishHistoryActivity;
import com.dalneno.videopaper.publish.activity.PublishPreviewActivity;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE".equals(action)) {
            String id = intent.getStringExtra("identification");
            intent.getStringExtra("addition");
            int state = intent.getIntExtra("state", 6);
            // A missing file_type reads as -1, which is not 0, so a completed download without it
            // takes the publish-dialog path.
            int type = intent.getIntExtra("file_type", -1);
            intent.getIntExtra("progress", 0);
            String url = intent.getStringExtra("download_url");
            intent.getStringExtra("identification");
            AdNotifier.getInstance().parseAdInfo(context, id);
            if (state == 3) {
                AdNotifier.getInstance().installAd(context, context.getString(R.string.download_ad_action_success), id, url, id);
                // Posted once for each completed download, before the type-specific handling
                // below.
                EventManager.getInstance().post("event_download_task_finished", null);

                if (type == 0) {
                    String filePath = com.dalneno.corelib.download.DownloadManager.getInstance(context).getFilePath(id);
                    // Installs only when the stored file exists and PackageUtils accepts it as an
                    // APK.
                    if (FileUtils2.fileExists(filePath) && PackageUtils.isApkValid(context, filePath)) {
                        PackageUtils.installApk(context, new File(filePath));
                    }
                } else {
                    showPublishDialog(context, id);
                }

            } else if (state != 6) {
                if (state == 8) {
                    AdNotifier.getInstance().showNotification(context, context.getString(R.string.download_ad_action_star), id, url);
                } else if (state == 7) {
                    AdNotifier.getInstance().postAdNotification(context, context.getString(R.string.download_ad_action_fail), id, url);
                }
            }
        }
    }


    /**
     * Opens no dialog while the history screen is in front, or while the preview screen is in
     * front showing this same id. Otherwise it opens PublishDialogActivity for the stored file.
     */
    public void showPublishDialog(Context context, String id) {

        if (PublishHistoryActivity.isForeground
                || (PublishPreviewActivity.isForeground
                && id.equals(PublishPreviewActivity.currentUrl))
        ) {

        } else {

            String filePath = com.dalneno.corelib.download.DownloadManager.getInstance(context).getFilePath(id);
            // Only ids with the vo_publish_ prefix whose file is on disk open the dialog.
            if (id != null && id.startsWith("vo_publish_") && FileUtils2.fileExists(filePath)) {
                PublishDialogActivity.start(context, filePath);
            }
        }

    }
}
