/*
 * Exercises the edit screen's three ways forward under Robolectric using real video files: a plain
 * trim, a crop of a wide video, and an overlaid frame. Each test opens the editor through
 * openEditor, taps a control, and then waits for BeautifyActivity to start. It reads that
 * activity's VIDEO_URI extra and measures the produced file with FilmFrameCapturer. Source videos
 * come from AppHost.phoneVideo, whose second argument is either null or a scale filter.
 */
package com.dalneno.videopaper.maker.filmedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;
import com.dalneno.videopaper.maker.filmclip.VideoClipActivity;
import com.dalneno.videopaper.maker.frameedit.VideoAddFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The edit screen trims with ffmpeg, crops a wide video to 9:16 and lays a frame over a
 * video; each result goes on to the cover step. The temp folder is gone at the start, as on a
 * fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @Test
    public void trimGoesOnToTheCoverWithTheCut() throws Exception {
        VideoEditActivity edit = openEditor(AppHost.phoneVideo("v1.mp4", null));
        // With the unscaled source, which the frame test shows to be 720×1280, the crop button
        // stays hidden. The wide case further down taps it.
        assertEquals(View.GONE, edit.cropButton.getVisibility());
        edit.nextButton.performClick();

        String cut = AppHost.waitForStart(BeautifyActivity.class).getStringExtra(BeautifyActivity.VIDEO_URI);
        // The duration must be 1000 ms within 100 ms, so the cut keeps the whole one-second
        // source.
        assertEquals(1000, new FilmFrameCapturer(cut).getDuration(), 100);
    }

    @Test
    public void aFailedCutIsReportedAndGoesNoFurther() throws Exception {
        String path = AppHost.phoneVideo("v1.mp4", null);
        VideoEditActivity edit = openEditor(path);
        // The source is deleted after the editor has opened, so the cut started by Next has no
        // input and must fail.
        new File(path).delete();
        edit.nextButton.performClick();

        // The activity finishing marks the end of the failed cut, and the toast and the absence of
        // a started activity are checked only after that.
        AppHost.waitUntil("the cut ends", () -> edit.isFinishing());
        // The toast carries a custom view, so its text is read from the message_hi_toast TextView.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_hi_toast);
        assertEquals(edit.getString(R.string.maker_cut_video_fail), toast.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWideVideoIsCroppedTo9By16() throws Exception {
        // scale=640:360 produces a landscape input of 16:9, which the crop must turn into a
        // portrait 9:16.
        VideoEditActivity edit = openEditor(AppHost.phoneVideo("v1.mp4", "scale=640:360"));
        edit.cropButton.performClick();
        Intent clipIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity clip = Robolectric.buildActivity(VideoClipActivity.class, clipIntent).setup().get();
        AppHost.runFor(500);
        clip.findViewById(R.id.next).performClick();

        String cropped = AppHost.waitForStart(BeautifyActivity.class).getStringExtra(BeautifyActivity.VIDEO_URI);
        FilmFrameCapturer video = new FilmFrameCapturer(cropped);
        // The height stays 360, so the crop narrows the width. 360 × 9/16 = 202.5, so a width near
        // 202 or 203 falls well inside the 0.02 tolerance.
        assertEquals(360, video.getVideoHeight());
        assertEquals(9f / 16, video.getVideoWidth() / (float) video.getVideoHeight(), 0.02);
    }

    @Test
    public void aFrameIsLaidOverThe720By1280VideoAndTheCoverStepFollows() throws Exception {
        String path = AppHost.phoneVideo("v1.mp4", null);
        openEditor(path).frameButton.performClick();
        Intent frameIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The frame screen must receive the original path unchanged.
        assertEquals(path, frameIntent.getStringExtra(VideoAddFrameActivity.PARAM_VIDEO_PATH));
        Activity frame = Robolectric.buildActivity(VideoAddFrameActivity.class, frameIntent).setup().get();
        frame.findViewById(R.id.next).performClick();

        Intent cover = AppHost.waitForStart(BeautifyActivity.class);
        FilmFrameCapturer framed = new FilmFrameCapturer(cover.getStringExtra(BeautifyActivity.VIDEO_URI));
        // The framed result keeps the 720×1280 size of the source, and ORIGIN_VIDEO_URI still
        // carries the source path.
        assertEquals(720, framed.getVideoWidth());
        assertEquals(1280, framed.getVideoHeight());
        assertEquals(path, cover.getStringExtra(BeautifyActivity.ORIGIN_VIDEO_URI));
    }

    private static VideoEditActivity openEditor(String path) {
        // The folder is emptied first because File.delete does not remove a non-empty directory.
        // After both steps the folder is absent, so the code under test must create it.
        FileUtils2.clearDirectory(AppConstants.SOURCE_TEMP_VIDEO_DIR);
        new File(AppConstants.SOURCE_TEMP_VIDEO_DIR).delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra(VideoEditActivity.PARAM_VIDEO_PATH, path);
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }
}
