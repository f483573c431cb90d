/*
 * Registers four broadcast receivers (download state, user unlock, a music player's state change,
 * notification click/cancel) as one unit and removes them together. The registered flag makes
 * register and unregister idempotent, so repeated calls in either direction do nothing. Each
 * receiver is created lazily once and kept in a field, so the same instance that was registered is
 * the one unregistered. All calls go through the application context captured in the constructor.
 */
package com.dalneno.videopaper.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dalneno.videopaper.receiver.DownloadReceiver;
import com.dalneno.videopaper.receiver.HuaweiMusicWidgetReceiver;
import com.dalneno.videopaper.receiver.LockStateReceiver;
import com.dalneno.videopaper.receiver.NotificationBroadcastReceiver;

/**
 * 生命周期接收广播逻辑封装
 */
public class ReceiverRegistrar {
    private Context context;
    private DownloadReceiver downloadReceiver;
    private NotificationBroadcastReceiver notificationReceiver;
    private HuaweiMusicWidgetReceiver huaweiMusicReceiver;
    private LockStateReceiver lockStateReceiver;
    private boolean registered;

    public ReceiverRegistrar(Context context){
        // Android requires unregisterReceiver on the same context used for registration, so one
        // long-lived context is kept whatever context the caller passed.
        this.context = context.getApplicationContext();
    }

    /**
     * A second call while registered is skipped, which avoids registering the same receivers
     * twice.
     */
    public void register() {
        if (!registered){
            registerDownloadReceiver();
            registerLockStateReceiver();
            registerHuaweiMusicReceiver();
            registerNotificationReceiver();
            registered = true;
        }
    }

    /**
     * Does nothing unless register ran first, so unregister never hits a receiver that was never
     * registered.
     */
    public void unregister() {
        if (registered) {
            context.unregisterReceiver(downloadReceiver);
            context.unregisterReceiver(lockStateReceiver);
            context.unregisterReceiver(huaweiMusicReceiver);
            context.unregisterReceiver(notificationReceiver);
            registered = false;
        }
    }

    /**
     * 注册下载广播监听
     */
    private void registerDownloadReceiver() {
        // Reused across register/unregister cycles instead of replaced, keeping the field pointing
        // at the instance currently registered.
        if (null == downloadReceiver) {
            downloadReceiver = new DownloadReceiver();
        }
        IntentFilter downloadIntentFilter = new IntentFilter("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE");
        // Not exported, per the note on registerReceiver below: this broadcast comes from within
        // the app.
        registerReceiver(downloadReceiver, downloadIntentFilter, false);
    }

    /**
     * 注册推送广播监听
     */
    private void registerNotificationReceiver() {
        if (null == notificationReceiver) {
            notificationReceiver = new NotificationBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("notification_cancelled");
        intentFilter.addAction("notification_clicked");
        registerReceiver(notificationReceiver, intentFilter, false);
    }

    private void registerHuaweiMusicReceiver() {
        if (huaweiMusicReceiver == null) {
            huaweiMusicReceiver = new HuaweiMusicWidgetReceiver();
        }
        IntentFilter musicIntentFilter = new IntentFilter("com.android.mediacenter.playstatechanged");
        // Exported, since the play-state broadcast is sent by another app.
        registerReceiver(huaweiMusicReceiver, musicIntentFilter, true);
    }

    private void registerLockStateReceiver() {
        if (lockStateReceiver == null) {
            lockStateReceiver = new LockStateReceiver();
        }
        IntentFilter lockFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        // Exported, because ACTION_USER_PRESENT is sent by the system.
        registerReceiver(lockStateReceiver, lockFilter, true);
    }

    /**
     * Android 13+ wants to know whether other apps may send to a receiver registered at run
     * time: the download and notification broadcasts come from this app, the music player's and
     * the system's from outside.
     */
    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        // Only API 33 and up get the export flag; older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter,
                    exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
