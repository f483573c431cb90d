/*
 * Service that sets the system wallpaper from an image file. Each start command reads the
 * theme_path extra and passes it, with this service, to a ThemeSetTask run through TaskExecutor.
 * setWallpaper decodes the file and hands the bitmap to WallpaperManager.
 */
package com.dalneno.videopaper.activity;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dalneno.corelib.util.TaskExecutor;

import java.io.File;

/**
 *
 * 主题壁纸设置服务
 *
 */

public class ThemeSetService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ThemeSetService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ThemeSetService", "onStartCommand");
        // A null intent, as on a restart without redelivery, starts no task; a missing extra
        // passes null to the task.
        if (intent != null) {
            String wallpaperPath = intent.getStringExtra("theme_path");
            TaskExecutor.execute(new ThemeSetTask(this, wallpaperPath));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; returning null refuses binding.
        return null;
    }

    public void setWallpaper(Context context, String wallpaperFilePath) {
        try {
            Bitmap userImage = null;
            // A null or empty path, a missing file or an undecodable file leaves userImage null
            // and changes nothing.
            if (!TextUtils.isEmpty(wallpaperFilePath)) {
                File dest = new File(wallpaperFilePath);
                if (dest.exists()) {
                    userImage = BitmapFactory.decodeFile(wallpaperFilePath);
                }

                if (userImage != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    wallpaperManager.setBitmap(userImage);

                    // The bitmap is recycled right after setBitmap to free its pixel memory at
                    // once.
                    if (!userImage.isRecycled()) {
                        userImage.recycle();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from decoding or from setBitmap, is logged and swallowed, so the
            // caller never sees it.
            e.printStackTrace();
            Log.d("ThemeSetService", " Exception =" + e.getMessage());
        }
        Log.d("ThemeSetService", " setWallpaper succ");
    }
}
