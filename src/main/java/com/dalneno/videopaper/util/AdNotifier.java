/*
 * Turns an ad identifier of the form title_Ad plus a number into a notification and, optionally,
 * an APK install. parseAdInfo must run first: it stores the title and notification id in this
 * lazily created singleton, and showNotification, installAd and postAdNotification then read those
 * fields. Every public method other than getInstance returns quietly when the identifier lacks _Ad
 * and catches any exception, printing its stack trace.
 */
package com.dalneno.videopaper.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.DownloadPreparer;
import com.dalneno.corelib.util.PackageUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.receiver.NotificationBroadcastReceiver;

import java.io.File;

public class AdNotifier {

    private static AdNotifier instance = null;

    /**
     * Serves as both the notification id and the PendingIntent request code until parseAdInfo
     * replaces it.
     */
    int notifyId = 8859621;
    private String adTitle;

    public static AdNotifier getInstance() {
        if (instance == null) {
            instance = new AdNotifier();
        }

        return instance;
    }

    // 标识格式为 标题_Ad通知ID
    public void parseAdInfo(Context context,String identifier) {
        try {
            if (!identifier.contains("_Ad")) {
                return;
            }

            // The text before the last _Ad is the title and the text after it is the id; for
            // example Game_Ad42 gives title Game and id 42. An empty title falls back to a string
            // resource.
            adTitle = identifier.substring(0, identifier.lastIndexOf("_Ad"));
            // The value is parsed as a long and then cast to int, so larger values wrap. A
            // non-numeric tail throws, is caught, and leaves notifyId unchanged, although adTitle
            // has already been set and the empty-title fallback is skipped.
            notifyId = (int)Long.parseLong(identifier.substring(identifier.lastIndexOf("_Ad") + 3, identifier.length()));
            if (TextUtils.isEmpty(adTitle)) {
                adTitle = context.getResources().getString(R.string.download_ad_action_title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(Context context, String content,String identifier,String url) {
        try {
            if (!identifier.contains("_Ad")) {
                return;
            }

            // A click is delivered as a broadcast to NotificationBroadcastReceiver carrying the
            // id, an apk file name built from the title, the identifier, the URL and the title.
            Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
            intent.setAction("notification_clicked");
            intent.putExtra("type", notifyId);
            intent.putExtra("file_path", adTitle+"_Ad.apk");
            intent.putExtra("identifi",identifier);
            intent.putExtra("url",url);
            intent.putExtra("title",adTitle);
            // With notifyId as request code and FLAG_UPDATE_CURRENT, a later call with the same id
            // updates the extras of the existing PendingIntent instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNotifyManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder build = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(adTitle)
                    .setContentText(content)
                    .setContentIntent(pendingIntent);

            // Posting again with the same id replaces the existing notification.
            mNotifyManager.notify(notifyId, build.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void installAd(Context context, String content,String identifier,String url,String downloadUrl) {
        try {
            if (!identifier.contains("_Ad")) {
                return;
            }

            // The notification is shown first; then the download is prepared, and if the file for
            // downloadUrl already exists and is a valid APK, installation starts.
            showNotification(context, content, identifier, url);

            DownloadPreparer.prepare(context, downloadUrl);

            DownloadManager downloadManager = DownloadManager.getInstance(context);
            String filePath = downloadManager.getFilePath(downloadUrl);

            File downloadFile = new File(filePath);

            if (downloadFile.exists()) {
                if (PackageUtils.isApkValid(context, downloadFile.getAbsolutePath())) {
                    PackageUtils.installApk(context, downloadFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the notification only, without the download and install steps.
     */
    public void postAdNotification(Context context, String content,String identifier,String url) {
        try {
            if (!identifier.contains("_Ad")) {
                return;
            }

            showNotification(context, content, identifier, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
