/*
 * Background job started by uploadHeadImage after a crop succeeds. It decodes the cropped file
 * from the user-info cache within 200 px, uploads it as PNG, and on success stores the returned
 * URL in faceIcon and pushes the profile to the server. The outcome goes back to the handler's
 * thread as a HeadUploadCallback carrying the bitmap, or null on any failure.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.personalcenter.util.BitmapUtils;
import com.dalneno.videopaper.personalcenter.util.HeadImageHelper;

class HeadUploadTask implements Runnable{
    final PersonalInfoCenterActivity activity;

    HeadUploadTask(PersonalInfoCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        Bitmap headCache = null;
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();
        String url = null;
        try {
            headCache = BitmapUtils.decodeFile(
                    AppConstants.CACHES_USER_INFO + PersonalInfoCenterActivity.CUSTOM_IMAGE_FILE,
                    PersonalInfoCenterActivity.UPLOAD_IMAGE_SIZE, PersonalInfoCenterActivity.UPLOAD_IMAGE_SIZE);
            if (headCache != null) {
                headCache = BitmapUtils.scaleBitmap(headCache,
                        PersonalInfoCenterActivity.UPLOAD_IMAGE_SIZE, PersonalInfoCenterActivity.UPLOAD_IMAGE_SIZE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (headCache != null) {
            url = LoginManager.getInstance().uploadHeadImage(activity,
                    activity.handler, headCache, "png");
            if (!TextUtils.isEmpty(url) && userInfo != null) {
                // The old faceIcon is kept so that the local UserInfo can be rolled back when
                // updateUserInfo reports failure; nulling headCache then tells the callback not to
                // show the new image.
                String temp = userInfo.faceIcon;
                userInfo.faceIcon = url;
                if(!LoginManager.getInstance().updateUserInfo(activity, activity.handler)){
                    userInfo.faceIcon = temp;
                    headCache = null;
                }
                // The bitmap is written to the cache directory under the name
                // HeadImageHelper.getHeaderFileName derives from this user.
                FileUtils2.saveBitmap(AppConstants.CACHES_USER_INFO, HeadImageHelper.getHeaderFileName(userInfo), headCache);
            } else {
                headCache = null;
            }
        }
        // View changes must happen on the handler's thread, so the result is posted rather than
        // applied from this worker thread.
        activity.handler.post(new HeadUploadCallback(this, headCache));
    }
}
