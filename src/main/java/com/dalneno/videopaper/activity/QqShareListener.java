/*
 * Shares a video to QQ or Qzone once its image has loaded. onLoadingComplete writes the bitmap as
 * a quality-30 JPEG to a new share path, builds a Bundle and posts a QzoneShareTask or QqShareTask
 * through AppContext.post, and the qzone flag picks which one. Both bundles use a random slogan as
 * the title and a share link built from activity.videoId. A failed or cancelled load, or an
 * exception while preparing, finishes the ShareActivity. A null bitmap or an unsaved file posts
 * nothing and leaves the activity open.
 */
package com.dalneno.videopaper.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.share.platform.ShareUtils;

import java.util.ArrayList;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 图片加载完成后分享到QQ或QQ空间
class QqShareListener implements ImageLoadingListener {

    final ShareActivity activity;
    /**
     * True selects a Qzone share and false a QQ chat share.
     */
    final boolean qzone;

    QqShareListener(ShareActivity shareActivity , boolean qzone_){
        activity = shareActivity;
        qzone = qzone_;
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.finish();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        if(loadedImage != null) {
            try {
                String path = ShareUtils.createShareImagePath();
                if(ShareUtils.saveCompressedJpeg(loadedImage , path , 30)) {
                    Bundle params = new Bundle();
                    if(qzone) {
                        // qq空间分享逻辑
                        params.putInt("req_type", 1);
                        params.putString("title", ShareUtils.getRandomSlogan());
                        // The same video link serves as both summary and targetUrl.
                        params.putString("summary", "http://videoshare.example/android/sharevideores.aspx?resid=" + activity.videoId);
                        params.putString("targetUrl", "http://videoshare.example/android/sharevideores.aspx?resid=" + activity.videoId);
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(path);
                        // Qzone takes the local image path inside a list, while the QQ branch
                        // below passes it as a single string.
                        params.putStringArrayList("imageUrl", imageUrls);
                        AppContext.post(new QzoneShareTask(this, params));
                    }else {
                        // qq分享逻辑
                        params.putString("targetUrl", "http://videoshare.example/android/sharevideores.aspx?resid=" + activity.videoId);
                        params.putString("title", ShareUtils.getRandomSlogan());
                        params.putString("summary", "http://videoshare.example/android/sharevideores.aspx?resid=" + activity.videoId);
                        params.putString("imageUrl", path);
                        params.putString("appName", "微视频壁纸");
                        // The task calls the activity's tencentApi with the activity's
                        // shareHelper.
                        AppContext.post(new QqShareTask(this, params));
                    }
                }
            } catch (Exception e) {
                activity.finish();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    /**
     * A cancelled load ends the share screen like a failed one.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.finish();
    }
}
