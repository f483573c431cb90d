/*
 * Each test starts with MediaStoreHost holding one phone video and covers one way of picking it:
 * the gallery grid, the gallery's camera entry, and the local tab of PublishSelectActivity opened
 * for a result. Every path ends in a VideoEditActivity intent whose PARAM_VIDEO_PATH is checked,
 * started either by the picker itself or by RecordPresenter from the result the picker returned.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.MediaStoreHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.recorder.RecordPresenter;
import com.dalneno.videopaper.publish.activity.PublishSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * Picking a video of the phone. The host's media store holds one served video.
 */
@RunWith(RobolectricTestRunner.class)
public class PickLocalVideoTest {

    /**
     * Path of the phone video added before each test, the one every picker should hand on.
     */
    private String video;

    @Before
    public void setUp() throws Exception {
        MediaStoreHost.install();
        video = AppHost.phoneVideo("v3.mp4", null);
        MediaStoreHost.add(video);
    }

    @Test
    public void galleryShowsThePhonesVideoWithItsThumbnailAndOpensTheEditor() throws Exception {
        // With EXTRA_EDIT_NEXT set, picking a video is expected to start the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class)
                .putExtra(GalleryImageActivity.EXTRA_EDIT_NEXT, true);
        final GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
        // Two items: the camera entry at 0 and the phone's video at 1, which also needs its
        // thumbnail before the test goes on.
        AppHost.waitUntil("the video has a thumbnail", () -> gallery.adapter.getItemCount() == 2
                && !TextUtils.isEmpty(((VideoItem) gallery.adapter.getItem(1)).thumbUrl));
        assertEquals("camera", ((VideoItem) gallery.adapter.getItem(0)).resId);
        // Lets queued work run so the rows are laid out; findViewHolderForAdapterPosition gives
        // null for a row that has no view yet.
        AppHost.runFor(200);

        gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = AppHost.waitForStart(VideoEditActivity.class);
        assertEquals(video, editor.getStringExtra(VideoEditActivity.PARAM_VIDEO_PATH));
        // The gallery finishes itself once it has handed the video to the editor.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theCameraEntryHandsTheCameraAContentUriAndEditsWhatItWrote() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImageActivity.class)
                .putExtra(GalleryImageActivity.EXTRA_EDIT_NEXT, true);
        final GalleryImageActivity gallery = Robolectric.buildActivity(GalleryImageActivity.class, intent).setup().get();
        AppHost.waitUntil("the grid is loaded", () -> gallery.adapter.getItemCount() == 2);
        AppHost.runFor(200);
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // No camera runs here; the test takes the capture intent the gallery started for a result.
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's file provider ending in the name of
        // tempVideoPath's file, so the camera writes where the gallery will look.
        assertEquals("content://com.dalneno.videopaper.fileprovider/external/Videopaper/tmp/video/"
                + new File(gallery.tempVideoPath).getName(), output.toString());
        // The camera app writes its recording to the file behind the URI.
        Files.copy(new File(video).toPath(), new File(gallery.tempVideoPath).toPath());
        // RESULT_OK arrives with no data, so the gallery must find the recording through
        // tempVideoPath rather than the result intent.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);

        Intent editor = AppHost.waitForStart(VideoEditActivity.class);
        // The editor gets the temp path the camera wrote to.
        assertEquals(gallery.tempVideoPath, editor.getStringExtra(VideoEditActivity.PARAM_VIDEO_PATH));
    }

    @Test
    public void aPickForTheRecorderComesBackUnderTheKeyTheRecorderReads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishSelectActivity.class)
                .putExtra(PublishSelectActivity.EXTRA_TAB, PublishSelectActivity.TAB_LOCAL);
        ActivityController<PublishSelectActivity> controller = Robolectric.buildActivity(PublishSelectActivity.class, intent);
        final PublishSelectActivity select = controller.get();
        // The calling activity is set before setup, so the screen acts as one opened for a result:
        // the pick is returned, not passed on, which the asserts below check.
        shadowOf(select).setCallingActivity(new ComponentName(select, "caller"));
        controller.setup();
        final RecyclerView grid = (RecyclerView) select.findViewById(R.id.viewpaper_publish_select)
                .findViewById(R.id.recycler_view);
        // Only one item here: the local tab has no camera entry, so the video is at position 0.
        AppHost.waitUntil("the local tab is loaded", () -> grid.getAdapter().getItemCount() == 1);
        AppHost.runFor(200);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(select.isFinishing());
        assertNull(shadowOf(select).getNextStartedActivity());
        Intent result = shadowOf(select).getResultIntent();
        // The returned intent is fed to RecordPresenter with request code 1 and must lead to the
        // editor with the same path, tying the key the picker writes to the key the presenter
        // reads.
        new RecordPresenter(RuntimeEnvironment.getApplication(), null).handleActivityResult(1, Activity.RESULT_OK, result);
        assertEquals(video, AppHost.waitForStart(VideoEditActivity.class).getStringExtra(VideoEditActivity.PARAM_VIDEO_PATH));
    }
}
