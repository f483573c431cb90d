/*
 * Runs the share flow from the video detail into ShareActivity and checks where the share ends up.
 * shareVideo launches the detail for one id, taps its share button and picks a target by its
 * label. It then builds ShareActivity from the intent the pick started, since Robolectric only
 * records started activities. The QQ test installs the QQ package first so the share can be handed
 * over; the WeChat test installs nothing and reads the toast instead.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.detail.VideoDetailLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * Sharing a video from the detail's share button: the plug-in hands the pick to
 * ShareActivity through AppReflect; with QQ installed the share goes to QQ, without WeChat the
 * app says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends DetailTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareToQqWithQqInstalledHandsTheShareToQq() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only a package entry is installed, so the handover is checked through the recorded
        // intent rather than a running QQ screen.
        shadowOf(app.getPackageManager()).installPackage(qq);
        final Activity share = shareVideo(5001, R.string.app_qq);

        // The handover is not over when setup returns, so the test waits until ShareActivity is
        // finishing.
        AppHost.waitUntil("the share has gone to QQ", share::isFinishing);
        Intent toQq = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        // The shared text ends with the video id as resid, here 5001 from the launch.
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).endsWith("resid=5001"));
    }

    @Test
    public void shareToWeChatWithoutWeChatSaysItIsNotInstalled() throws Exception {
        // No WeChat package is installed, so this pick must end at the toast.
        shareVideo(5002, R.string.app_wechat);

        assertTrue(ShadowToast.showedToast("未安装微信，请先安装或选择其他分享方式"));
    }

    /** Opens the video's detail, taps share, picks the target and runs the share screen it opens. */
    private Activity shareVideo(long videoId, int target) throws Exception {
        // One id at index 0, so the detail shows exactly this video.
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{videoId}, 0);
        Activity detail = DetailScreen.open();
        DetailScreen.page(detail).findViewById(R.id.iv_share_rl).performClick();
        DetailScreen.pick(app.getString(target));
        // The pick starts ShareActivity; its intent is taken off the queue and checked, then used
        // to build the screen below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }
}
