/*
 * Checks how the host runs the video detail plug-in. The first test opens a detail, then checks
 * that the built-in plug-in file was installed and that the detail's views use a plug-in activity
 * with the plug-in's own resources. The second starts the exported host screen with only an action
 * and ids and follows its dispatch through the proxy to the right video. The third asks for a
 * plug-in version above the built-in one and expects the update tip instead of any launch.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.analytics.AnalyticsConstants;
import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;
import com.dalneno.videopaper.activity.adapter.BaseVideoDetailAdapter;
import com.dalneno.videopaper.detail.VideoDetailLauncher;
import com.dalneno.videopaper.detail.VideopaperPluginActivity;
import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.video.dalneno.videopaper.plugin.activity.AppVideoDetailVerticalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The host finds the video detail plug-in as its code does: the package file built into
 * the app is installed, checked and run through the proxy, with the resources it carries; started
 * with no plug-in class, the plug-in's dispatch screen opens the video list; a launch that asks for
 * a newer plug-in than the one built in is offered the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostTest extends DetailTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void builtInPluginIsInstalledAndRunsWithItsOwnResources() throws Exception {
        VideoDetailLauncher.launchVideoDetailAt(app, new long[]{5000}, 0);
        Activity detail = DetailScreen.open();

        // The built-in plug-in must have been installed as a jar under the plug-in directory.
        assertTrue(new File(PathConfig.PLUGIN_DIR + "com.dalneno.videopaper.plugin.jar").isFile());
        // The adapter's viewContext is the plug-in activity, so the detail's views are inflated in
        // the plug-in's context.
        Context plugin = ((BaseVideoDetailAdapter) DetailScreen.feed(detail).getAdapter()).viewContext;
        assertEquals(AppVideoDetailVerticalActivity.class, plugin.getClass());
        // A plug-in layout id resolving to the plug-in's package shows that its resources were
        // loaded, not the host's.
        assertEquals("com.dalneno.videopaper.plugin",
                plugin.getResources().getResourcePackageName(video.plugin.dalneno.com.lib_videodetail.R.layout.item_video_detail_data_rv));
    }

    @Test
    public void hostScreenStartedWithoutAPluginClassDispatchesAVideoListToTheDetail() throws Exception {
        // As another app starts the exported host screen: an action and ids, no plug-in class.
        Intent launch = new Intent(app, VideopaperPluginActivity.class)
                .putExtra(VideopaperPluginActivity.INTENT_ACTION, VideopaperPluginActivity.ACTION_VIDEO_LIST)
                .putExtra(VideopaperPluginActivity.INTENT_TAG_IDS, new long[]{5001, 5002})
                .putExtra(VideopaperPluginActivity.INTENG_TAG_START_VIDEO_INDEX, 1)
                .putExtra("VIDEO_DATA_TYPE", AnalyticsConstants.DATA_TYPE_SEARCH);
        Robolectric.buildActivity(VideopaperPluginActivity.class, launch).setup();
        // The host screen starts a dispatch intent but does not open it, so the test builds the
        // proxy from it.
        Intent dispatch = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PluginLoaderActivityForShopProcess.class, dispatch).setup();
        Activity detail = DetailScreen.open();

        // Start index 1 picks the second id, so the page shown is 5002.
        assertEquals("5002", DetailScreen.page(detail).getVideoInfo().resId);
        // The data type given by the caller reaches the detail's own intent.
        assertEquals(AnalyticsConstants.DATA_TYPE_SEARCH, detail.getIntent().getIntExtra("VIDEO_DATA_TYPE", 0));
    }

    @Test
    public void launchNeedingANewerPluginOffersTheUpgrade() {
        // A minimum plug-in version of 2 is more than the built-in file, which PluginInstallTest
        // reads as version 1.
        Intent launch = VideoDetailLauncher.createPluginIntent(app, VideoDetailLauncher.VIDEO_LIST_ACVITIY)
                .putExtra(VideopaperPluginActivity.INTENT_MINUM_PLUGIN_VERSION, 2);
        Activity host = Robolectric.buildActivity(VideopaperPluginActivity.class, launch).setup().get();

        assertEquals(app.getString(R.string.plugin_must_update_desc),
                ((TextView) host.findViewById(R.id.plugin_update_desc)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.plugin_update_tip).getVisibility());
        // Nothing is started, so the launch stops at the update tip.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
