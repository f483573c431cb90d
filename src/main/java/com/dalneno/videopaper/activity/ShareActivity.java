/*
 * Runs one third-party share of a video wallpaper and then closes. startShare packs the target
 * type, preview path, video id and uploader name into the launch intent. onCreate reads them back,
 * builds the SDK clients in initShareSdks and picks the Weixin, QQ or Weibo path by type. Each
 * path checks that the target app is installed and shows a toast if it is not; otherwise
 * ImageLoader loads the preview and hands it to a listener built for that target. Weibo replies
 * return through onNewIntent into the WbShareCallback methods, other results through
 * onActivityResult, and each of these calls finish().
 */
package com.dalneno.videopaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalneno.corelib.share.platform.ShareUtils;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.share.ShareHelper;
import com.dalneno.videopaper.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 执行第三方分享的Activity
 */
public class ShareActivity extends com.dalneno.videopaper.activity.BaseActivity implements WbShareCallback {

    /**
     * Extra keys shared by startShare, which writes them, and onCreate, which reads them back.
     */
    public static final String INTENT_SHARE_TYPE = "SHARE_TYPE";
    public static final String INTENT_SHARE_PREVIEW = "SHARE_PREVIEW";
    public static final String INTENT_SHARE_VIDEO_ID = "SHARE_VIDEO_ID";
    public static final String INTENT_SHARE_VIDEO_USER_NAME = "SHARE_VIDEO_USER_NAME";

    /**
     * Values of the SHARE_TYPE extra that onCreate switches on; 1 and 2 both go to shareToWeixin,
     * 3 and 4 both go to shareToQq, and the second value of each pair sets the flag for the
     * Moments or QZone variant.
     */
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_WEIXIN_MOMENTS = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_QZONE = 4;
    public static final int SHARE_TYPE_WEIBO = 5;

    int shareType;
    String previewPath;
    String videoId;
    String videoUserName;

    /**
     * Set by initShareSdks; a field stays null when creating its SDK object throws.
     */
    IWXAPI wxApi;
    Tencent tencentApi;
    ShareHelper shareHelper;
    WbShareHandler weiboHandler;

    /**
     * Returns false only when building or starting the intent throws; the exception is printed and
     * swallowed, so the caller learns of failure only through the result.
     */
    public static boolean startShare(Context context, int shareType, String previewUrl, String videoId, String videoUserName) {
        try {
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra(INTENT_SHARE_TYPE, shareType);
            intent.putExtra(INTENT_SHARE_PREVIEW, previewUrl);
            intent.putExtra(INTENT_SHARE_VIDEO_ID, videoId);
            intent.putExtra(INTENT_SHARE_VIDEO_USER_NAME, videoUserName);
            ActivityJumpUtils.startActivity(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type extra reads as -1, which matches no case in the switch, so no share path
        // runs.
        shareType = getIntent().getIntExtra(INTENT_SHARE_TYPE, -1);
        previewPath = getIntent().getStringExtra(INTENT_SHARE_PREVIEW);
        videoId = getIntent().getStringExtra(INTENT_SHARE_VIDEO_ID);
        videoUserName = getIntent().getStringExtra(INTENT_SHARE_VIDEO_USER_NAME);

        // Must run before the switch, because every share path uses the clients it creates.
        initShareSdks();
        switch (shareType) {
            case SHARE_TYPE_WEIXIN:
                shareToWeixin(false);
                break;
            case SHARE_TYPE_WEIXIN_MOMENTS:
                shareToWeixin(true);
                break;
            case SHARE_TYPE_QQ:
                shareToQq(false);
                break;
            case SHARE_TYPE_QZONE:
                shareToQq(true);
                break;
            case SHARE_TYPE_WEIBO:
                shareToWeibo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here ends the share screen, whatever the request or result code.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboHandler != null) {
            // Passes the Weibo reply to the handler, which reports back through the onWbShare
            // callbacks below; each of those finishes the activity.
            weiboHandler.doResultIntent(intent, this);
        }
    }

    private void initShareSdks() {
        // Each SDK sits in its own try, so one failing still leaves the others set up; catching
        // Throwable covers Errors as well as exceptions.
        try {
            wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.sso_login_wx_appid));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // tencentApi and shareHelper share one try, so if createInstance throws, shareHelper
            // is not created either.
            tencentApi = Tencent.createInstance(getString(R.string.sso_login_qq_appid), this);
            shareHelper = new ShareHelper(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            weiboHandler = new WbShareHandler(this);
            // registerApp runs right after construction, before onNewIntent can pass replies to
            // the handler.
            weiboHandler.registerApp();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void shareToWeixin(final boolean enableMoments) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(ShareActivity.this, "未安装微信，请先安装或选择其他分享方式", Toast.LENGTH_SHORT).show();
        } else {
            WXVideoObject videoObj = new WXVideoObject();
            // videoId is appended as-is; a null id becomes the text null in the address.
            videoObj.videoUrl = "http://share.example/android/sharevideores.aspx?resid=" + videoId;
            WXMediaMessage msg = new WXMediaMessage(videoObj);
            // Moments gets only a title, the random slogan; a chat share gets a title naming the
            // uploader, e.g. 分享【abc】的视频壁纸 for the name abc, with the slogan as description.
            if (enableMoments) {
                msg.title = ShareUtils.getRandomSlogan();
            } else {
                msg.title = String.format("分享【%s】的视频壁纸", videoUserName);
                msg.description = ShareUtils.getRandomSlogan();
            }
            // The message is built before the preview loads; WeChatShareListener receives it
            // together with the moments flag.
            ImageLoader.getInstance().loadImage(previewPath, new WeChatShareListener(this, msg, enableMoments));
        }
    }

    public void shareToQq(boolean enableQzone) {
        if (!ShareUtils.isQqInstalled(this)) {
            Toast.makeText(this, "未安装QQ，请先安装或选择其他分享方式", Toast.LENGTH_SHORT).show();
        } else {
            // No message is built here; QqShareListener receives only the QZone flag along with
            // the loaded preview.
            ImageLoader.getInstance().loadImage(previewPath, new QqShareListener(this, enableQzone));
        }
    }

    private void shareToWeibo() {
        if (!WbSdk.isWbInstall(this)) {
            Toast.makeText(this, "未安装微博，请先安装或选择其他分享方式", Toast.LENGTH_SHORT).show();
        } else {
            ImageLoader.getInstance().loadImage(previewPath, new WeiboShareListener(this));
        }
    }

    @Override
    public void onWbShareSuccess() {
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
        finish();
    }
}
