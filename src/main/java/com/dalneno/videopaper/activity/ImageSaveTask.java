/*
 * Saves a web image into the device gallery. The image is downloaded once into a cache directory,
 * decoded to confirm it is an image, and registered with MediaStore. The media scanner is then
 * told about the file, and ImageSaveFinishTask is posted through AppContext.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.FileUtils2;

import java.io.File;

class ImageSaveTask implements Runnable {
    final CommonWebViewActivity activity;
    final String url;
    ImageSaveTask(CommonWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void run() {
        try {
            File dir = new File(AppConstants.IMAGE_SOURCE_BASE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The MD5 of the URL gives a stable file name, so the same URL always maps to the same
            // cached file.
            String nameBase = CommonWebViewActivity.md5(url);
            String path = AppConstants.IMAGE_SOURCE_BASE_DIR + nameBase + ".png";
            Log.e("======","======url:"+url+"---path:"+path);
            File file = new File(path);
            // A file that already exists is reused without downloading again.
            if (!file.exists()) {
                FileUtils2.downloadFile(url, path);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A null decode means the file is missing or is not an image; then nothing is inserted
            // and the finish task is not posted.
            if (bitmap != null) {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, nameBase, null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                AppContext.post(new ImageSaveFinishTask(this));
            }
        } catch (Exception e) {
            // Any failure, including a download error, is only printed, and the finish task is not
            // posted.
            e.printStackTrace();
        }
    }
}
