/*
 * Turns a loaded image into a WeChat share. The bitmap is cropped by centerCropSquare with size
 * 100, saved as a quality-5 JPEG and decoded back. The result is stored as thumbData in the
 * WXMediaMessage the caller supplied. That message goes out in a SendMessageToWX.Req through
 * activity.wxApi, and the timeline flag chooses between the timeline and chat-session scenes.
 */
package com.dalneno.videopaper.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dalneno.corelib.share.platform.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 图片加载完成后分享到微信
class WeChatShareListener implements ImageLoadingListener {

    /**
     * Shares to WeChat chat or timeline. Every load outcome (complete, failed, cancelled) closes
     * the activity, whether or not a request was sent.
     */
    final ShareActivity activity;
    /**
     * Built by the caller; only thumbData is filled in here.
     */
    final WXMediaMessage message;
    /**
     * True targets the timeline scene and false a chat session.
     */
    final boolean timeline;

    WeChatShareListener(ShareActivity shareActivity , WXMediaMessage wxMediaMessage , boolean timeLine){
        activity = shareActivity;
        message = wxMediaMessage;
        timeline = timeLine;
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.finish();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
        try {
            if(loadedImage != null) {
                // A null bitmap skips straight to finishing the activity, so nothing is sent.
                Bitmap bitmap = ShareUtils.centerCropSquare(loadedImage , 100);
                String path = ShareUtils.createShareImagePath();
                if(ShareUtils.saveCompressedJpeg(bitmap , path , 5)) {
                    // Decoding the saved file means thumbData comes from the quality-5 JPEG rather
                    // than from the uncompressed crop.
                    bitmap = BitmapFactory.decodeFile(path);
                    message.thumbData = ShareUtils.bitmapToPngBytes(bitmap , true);

                    // 微信分享
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction tag comes from appendTimestamp with the "video" prefix.
                    req.transaction = ShareUtils.appendTimestamp("video");
                    req.message = message;
                    // 分享类型，1朋友圈，0朋友
                    if(timeline)
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    else
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                    activity.wxApi.sendReq(req);
                }
            }

            activity.finish();
        } catch (Exception e ) {
            activity.finish();
            e.printStackTrace();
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
