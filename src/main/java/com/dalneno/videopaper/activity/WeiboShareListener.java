/*
 * Shares a video to Weibo once its image has loaded. The bitmap is saved as a quality-30 JPEG and
 * decoded back into an ImageObject, and a TextObject holds a random slogan plus the share link for
 * activity.videoId. The resulting WeiboMultiMessage is passed to
 * activity.weiboHandler.shareMessage. Failed and cancelled loads finish the activity, but a
 * completed send does not finish it here.
 */
package com.dalneno.videopaper.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dalneno.corelib.share.platform.ShareUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 图片加载完成后分享到新浪微博
class WeiboShareListener implements ImageLoadingListener {

    final ShareActivity activity;

    WeiboShareListener(ShareActivity shareActivity){
        activity = shareActivity;
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.finish();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        // A null bitmap skips the share and leaves the activity open.
        if(loadedImage != null) {
            try {
                String path = ShareUtils.createShareImagePath();
                // If the JPEG cannot be saved, nothing is shared and the activity stays open.
                if(ShareUtils.saveCompressedJpeg(loadedImage , path , 30)) {
                    // The image object gets the decoded quality-30 JPEG, not the original bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);
                    message.mediaObject = imageObject;

                    TextObject textObject = new TextObject();
                    textObject.text = ShareUtils.getRandomSlogan() + "  分享视频壁纸：http://videoshare.example/android/sharevideores.aspx?resid=" + activity.videoId;
                    message.textObject = textObject;

                    activity.weiboHandler.shareMessage(message, false);
                }
            } catch (Exception e) {
                // Any exception while saving, decoding or building the message closes the share
                // screen.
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
