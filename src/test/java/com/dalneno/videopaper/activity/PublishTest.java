/*
 * Runs against the replacement server through AgainstServer with an account signed in by Accounts.
 * compose builds UploadComposeActivity from a phone video and a cover image taken from the
 * server's stub media. The description and topic screens are built from intents compose started
 * for a result, and their results are handed back with receiveResult, so compose sees them as a
 * normal return. Success and refusal are read from the app's single toast view, which upload
 * empties before each tap so an old message cannot satisfy the wait.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.Accounts;
import com.dalneno.videopaper.AgainstServer;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.stats.MessageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * For a signed-in user: the main publish button opens the recorder; the compose
 * screen takes a description and a topic and uploads the video and its cover in sections, and the
 * video is then in the uploader's works and the latest feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AgainstServer {

    @Test
    public void thePublishButtonOpensTheRecorder() throws Exception {
        MainActivity main = Accounts.mainWithMaraSignedIn();
        // Camera and microphone are granted up front, so no permission step stands between the tap
        // and the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.main_tab_publish).performClick();
        AppHost.waitForStart(RecorderActivity.class);
    }

    @Test
    public void aComposedVideoIsUploadedToTheWorksAndTheLatestFeed() throws Exception {
        Accounts.mainWithMaraSignedIn();
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");
        UploadComposeActivity compose = compose("v4.mp4");
        compose.findViewById(R.id.box_input).performClick();
        // The intro screen is built from the intent compose started for a result, not started by
        // the runner.
        UploadComposeIntroActivity intro = Robolectric.buildActivity(UploadComposeIntroActivity.class,
                shadowOf(compose).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) intro.findViewById(R.id.tv_input_desc)).setText("Harbour at dusk");
        shadowOf(intro).clickMenuItem(R.id.action_confirm);
        // Confirming sets the intro's result, which receiveResult delivers back to compose
        // together with the original request intent.
        shadowOf(compose).receiveResult(intro.getIntent(), Activity.RESULT_OK, shadowOf(intro).getResultIntent());
        compose.findViewById(R.id.btn_option_tag).performClick();
        final UploadTagOptioinActivity topics = Robolectric.buildActivity(UploadTagOptioinActivity.class,
                shadowOf(compose).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view);
        AppHost.waitUntil("the topics are listed", () -> list.getChildCount() > 0);
        // The first topic listed is chosen; it is the one checked by id at the end.
        list.getChildAt(0).performClick();
        shadowOf(topics).clickMenuItem(R.id.action_choice);
        shadowOf(compose).receiveResult(topics.getIntent(), Activity.RESULT_OK, shadowOf(topics).getResultIntent());

        upload(compose);
        AppHost.waitUntil("the video is published", () -> compose.getString(R.string.publish_successful_emoji)
                .equals(toast()));

        // The first of user 1001's works, on a page of 20, is taken as the upload just made.
        VideoItem work = MessageRepository.getUserVideos(compose, "1001", new PageInfo(1, 20)).items.get(0);
        assertEquals("Harbour at dusk", work.description);
        // resSize must equal the byte length of the stub file that was uploaded, so the sections
        // add up to the whole video.
        assertEquals(new File("stubs/server/media/v4.mp4").length(), work.resSize);
        assertTrue(AppHost.ids(VideoPaperApi.loadResourceList(1, 20, 0).items).contains(work.resId));
        // The first topic listed, data.json's 101.
        assertTrue(AppHost.ids(VideoPaperApi.loadTopicResources(0, "101", 1, 20).items).contains(work.resId));
    }

    @Test
    public void aHiddenVideoIsTheUploadersAloneAndIsNotPublishedTwice() throws Exception {
        Accounts.mainWithMaraSignedIn();
        final UploadComposeActivity compose = compose("v5.mp4");
        compose.findViewById(R.id.btn_option_hidden).performClick();
        // Lets the hidden toggle's work finish on the main looper before the upload reads it.
        shadowOf(compose.getMainLooper()).idle();
        upload(compose);
        AppHost.waitUntil("the video is published", () -> compose.getString(R.string.publish_successful_emoji)
                .equals(toast()));

        // A hidden video is reached only through the uploader's own list; it must be absent from
        // 1001's public works and from the latest feed.
        VideoItem mine = MessageRepository.getMyVideos(compose, new PageInfo(1, 20)).items.get(0);
        assertFalse(AppHost.ids(MessageRepository.getUserVideos(compose, "1001", new PageInfo(1, 20)).items)
                .contains(mine.resId));
        assertFalse(AppHost.ids(VideoPaperApi.loadResourceList(1, 20, 0).items).contains(mine.resId));

        // Uploading the same file a second time must be refused with the already-published
        // message.
        final UploadComposeActivity again = compose("v5.mp4");
        upload(again);
        AppHost.waitUntil("the upload is refused", () -> again.getString(R.string.video_is_published)
                .equals(toast()));
    }

    private static UploadComposeActivity compose(String video) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadComposeActivity.class)
                .putExtra(UploadComposeActivity.EXTRA_DATA_SOURCE, AppHost.phoneVideo(video, null))
                .putExtra(UploadComposeActivity.EXTRA_DATA_THUMB, new File("stubs/server/media/c3.png").getAbsolutePath());
        return Robolectric.buildActivity(UploadComposeActivity.class, intent).setup().get();
    }

    /** The text of the app's toast shown last (one toast view, reused). */
    static String toast() {
        // Null until any toast has shown; otherwise the text of the message view inside the latest
        // toast's custom view, which can be an earlier test's text.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.message_hi_toast)).getText().toString();
    }

    private static void upload(UploadComposeActivity compose) {
        // The app shows every toast in one view: the last test's text must not pass for this one's.
        if (toast() != null) {
            ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_hi_toast)).setText("");
        }
        compose.findViewById(R.id.btn_upload).performClick();
        // The tap disables the upload button at once, checked here before the server's answer
        // arrives.
        assertFalse(compose.findViewById(R.id.btn_upload).isEnabled());
    }
}
