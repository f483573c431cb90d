/*
 * Loads the logged-in user's head image into a view. A local copy, named by a hash of the face
 * icon value, is shown when it exists; otherwise it is downloaded in the background first. Display
 * always goes through ShowHeadImageTask on the main looper, which keeps the last decoded bitmap
 * and its path in headBitmap and headBitmapPath.
 */
package com.dalneno.videopaper.personalcenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.HashUtil;
import com.dalneno.videopaper.R;

import java.io.File;

public class HeadImageHelper {

    public static final String HEAD_INFO_TOP = "personal_head_img.dat";
    public static final String CAPTURE_IMAGE_FILE = "personal_head_img_capture.png";
    public static final String CUSTOM_IMAGE_FILE = "personal_head_img_custom.png";
    /**
     * 100 * 1024 * 1024 is 104857600.
     */
    public static final int UPLOAD_IMAGE_MAX_SIZE = 100 * 1024 * 1024;
    public static final int UPLOAD_IMAGE_SIZE = 100;

    public static final int REQUEST_TAKE_PHOTO = 1001;
    public static final int REQUEST_PICK_PHOTO = 1002;
    public static final int REQUEST_CUSTOM_PHOTO = 1003;

    /** Last head image decoded by ShowHeadImageTask, and the file it was decoded from. */
    static Bitmap headBitmap;
    static String headBitmapPath;

    public static String getHeaderFileName(UserInfo userInfo) {
        File localFile = new File(AppConstants.CACHES_USER_INFO);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }

        // A changed face icon value hashes to a new file name, so an image cached for the old
        // value is not reused.
        return "header_" + HashUtil.hash(userInfo.faceIcon);
    }

    public static void loadHeadImage(Context context, View target) {
        UserInfo info = LoginManager.getInstance().getUserInfo();
        // Without a logged-in user or face icon, only an ImageView gets the default icon; other
        // views are left unchanged.
        if (info != null && !TextUtils.isEmpty(info.faceIcon)) {
            String path = AppConstants.CACHES_USER_INFO + getHeaderFileName(info);
            File file = new File(path);
            if (file.exists()) {
                showCachedHeadImage(context, target, info, path);
            } else {
                TaskExecutor.execute(new DownloadHeadImageTask(info, path, context, target));
            }
        } else if (target instanceof ImageView) {
            ((ImageView) target).setImageResource(R.drawable.launcher_menu_presonal_user_icon);
        }
    }

    /** Shows the default head icon. */
    public static void showDefaultHead(Context context, ImageView target) {
        target.setImageResource(R.drawable.launcher_menu_presonal_user_icon);
    }

    static void showCachedHeadImage(Context context, View target, UserInfo info, String path) {
        // Posting to the main looper lets background callers such as DownloadHeadImageTask update
        // the view.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new ShowHeadImageTask(info, path, target));
    }
}
