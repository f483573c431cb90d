/*
 * Background job that makes sure the user info cache directory exists, downloads the user's face
 * icon into filePath, then hands the file to HeadImageHelper to be shown on the main thread.
 */
package com.dalneno.videopaper.personalcenter.util;

import android.content.Context;
import android.view.View;

import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;

import java.io.File;

final class DownloadHeadImageTask implements Runnable {

    final UserInfo userInfo;
    final String filePath;
    final Context context;
    final View view;

    DownloadHeadImageTask(UserInfo info, String path, Context paramContext, View target) {
        userInfo = info;
        filePath = path;
        context = paramContext;
        view = target;
    }

    @Override
    public void run() {
        File localFile = new File(AppConstants.CACHES_USER_INFO);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        FileUtils2.downloadFile(userInfo.faceIcon, filePath);
        // This runs whether the download worked or not; a file that cannot be decoded ends in the
        // default icon when the view is an ImageView.
        HeadImageHelper.showCachedHeadImage(context, view, userInfo, filePath);
    }
}
