/*
 * Drives publishing from a share link under Robolectric against the test server that WithServer
 * provides. The main test types text containing a link into the link screen and checks the preview
 * screen's address. It then confirms the download and checks that the file reaching the editor is
 * a playable one-second video and that the history lists it. openParseScreen follows the app's own
 * launch chain to reach the link screen, and enter types the text and confirms it. The other tests
 * check that a link to a non-share page shows an error and starts nothing, and that a wide video
 * is cropped to 9:16 before editing.
 */
package com.dalneno.videopaper.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WithServer;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.publish.activity.PublishHistoryActivity;
import com.dalneno.videopaper.publish.activity.PublishPreviewActivity;
import com.dalneno.videopaper.publish.activity.PublishSizeActivity;
import com.dalneno.videopaper.publish.activity.PublishUrlParseActivity;
import com.dalneno.videopaper.publish.activity.PublishUrlParseDynamic;
import com.dalneno.videopaper.publish.activity.UrlParseActivity;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
/**
 * Publishing from a share link. The link screen is the publish plug-in's, which the host
 * installs from its assets and opens through its proxy; the replacement server resolves a link
 * to one of its share pages to the video's file.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFromLinkTest extends WithServer {

    @Test
    public void aShareLinkIsParsedDownloadedEditedAndKeptInTheHistory() throws Exception {
        Activity parse = openParseScreen();
        // The link sits inside free text with a word before it and " !" after it, so the parse
        // step has to pull the address out of the text rather than take the whole field.
        enter(parse, "Look: http://share.example/android/sharevideores.aspx?resid=5001 !");

        Intent preview = AppHost.waitForStart(PublishPreviewActivity.class);
        // The expected address is built from the same system property the HTTP layer reads, so the
        // check holds on whatever address the test server runs.
        assertEquals(System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/media/v2.mp4",
                preview.getStringExtra("param_preview_url"));
        Robolectric.buildActivity(PublishPreviewActivity.class, preview).setup().get()
                .findViewById(R.id.confirm_download).performClick();
        String video = AppHost.waitForStart(VideoEditActivity.class).getStringExtra(VideoEditActivity.PARAM_VIDEO_PATH);
        // Opening the file with FilmFrameCapturer and checking a duration of 1000 ms, give or take
        // 100, shows that a real decodable video was downloaded, not just that an intent was sent.
        assertEquals(1000, new FilmFrameCapturer(video).getDuration(), 100);

        final Activity history = Robolectric.buildActivity(PublishHistoryActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.history_list);
        // The history fills asynchronously, so the count is polled until it is non-zero before the
        // exact count of one is asserted; asserting at once would read an empty adapter.
        AppHost.waitUntil("the history is listed", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aLinkToNoSharePageIsNotParsed() throws Exception {
        final Activity parse = openParseScreen();
        // Same host and resid as the good link, but a different page name, so the failure can only
        // come from the page part of the address.
        enter(parse, "http://share.example/android/other.aspx?resid=5001");

        final TextView error = (TextView) parse.findViewById(R.id.error_info);
        AppHost.waitUntil("the error shows", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(parse.getString(R.string.publish_parse_url_fail), error.getText().toString());
        // A null next-started activity shows that neither the preview nor any other screen was
        // launched after the failed parse.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    @Test
    public void aWideDownloadIsCroppedTo9By16BeforeEditing() throws Exception {
        // The scale argument asks for a 640 by 360 copy of v2.mp4, wider than it is tall, so the
        // size screen has something to crop.
        String wide = AppHost.phoneVideo("v2.mp4", "scale=640:360");
        // The temp video directory is emptied and removed first, so that the crop has to recreate
        // it and no file left by an earlier test can satisfy the checks.
        FileUtils2.clearDirectory(AppConstants.SOURCE_TEMP_VIDEO_DIR);
        new File(AppConstants.SOURCE_TEMP_VIDEO_DIR).delete();
        PublishSizeActivity.start(RuntimeEnvironment.getApplication(), wide);
        Activity size = Robolectric.buildActivity(PublishSizeActivity.class,
                AppHost.waitForStart(PublishSizeActivity.class)).setup().get();
        // Half a second of run time lets the size screen's pending work finish before confirm is
        // clicked.
        AppHost.runFor(500);
        size.findViewById(R.id.confirm_publish).performClick();

        FilmFrameCapturer cropped = new FilmFrameCapturer(
                AppHost.waitForStart(VideoEditActivity.class).getStringExtra(VideoEditActivity.PARAM_VIDEO_PATH));
        assertEquals(360, cropped.getVideoHeight());
        // The height stays 360, so a 9:16 crop is about 202 pixels wide; 202 / 360 is 0.561
        // against 0.5625, well inside the 0.02 tolerance.
        assertEquals(9f / 16, cropped.getVideoWidth() / (float) cropped.getVideoHeight(), 0.02);
    }

    /** The link screen as the app opens it: PublishUrlParseDynamic, then the plug-in in the proxy. */
    private static Activity openParseScreen() throws Exception {
        PublishUrlParseActivity.launch(RuntimeEnvironment.getApplication(), -1, null);
        // Robolectric records started intents but does not open them, so each hop is built here
        // from the intent the previous screen started.
        Robolectric.buildActivity(PublishUrlParseDynamic.class,
                AppHost.waitForStart(PublishUrlParseDynamic.class)).setup();
        Intent proxy = AppHost.waitForStart(PluginLoaderActivityForShopProcess.class);
        // The proxy must be asked to run the plug-in's UrlParseActivity; only then are the views
        // returned below those of the link screen.
        assertEquals(UrlParseActivity.class.getName(), proxy.getStringExtra("pluginLoaderActivity.MainClassName"));
        return Robolectric.buildActivity(PluginLoaderActivityForShopProcess.class, proxy).setup().get();
    }

    /**
     * Fills the URL field and clicks confirm without waiting; each caller waits for the outcome it
     * expects.
     */
    private static void enter(Activity parse, String text) {
        ((EditText) parse.findViewById(R.id.video_url)).setText(text);
        parse.findViewById(R.id.confirm).performClick();
    }
}
