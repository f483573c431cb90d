/*
 * Tests the recorder screen end to end under Robolectric. openRecorder builds RecorderActivity,
 * answers its permission request and fires the preview surface callbacks. hold presses the record
 * button, copies a served video into the segment file the presenter has just named, lets time pass
 * and releases. The tests read state through RecorderView and its RecordPresenter, then follow the
 * started intents onward: preview, cover and finally the compose screen. setUp registers camera 0
 * before every test, so a camera exists whenever a recorder is built.
 */
package com.dalneno.videopaper.maker.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalneno.videomaker.R;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;
import com.dalneno.videopaper.maker.beautify.VideoPlayerActivity;
import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The recorder asks for its permissions, records a segment while the record button is
 * held, joins the segments on Next, and the preview and cover steps follow. The host's part is
 * given as a device would: one back camera, the preview surface, and the file the camera writes
 * for each segment (a served video).
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /**
     * The order matters, because openRecorder compares this array element by element with the one
     * the activity requests.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This runs before each test, so camera 0 is registered before any recorder is built.
        backCamera();
    }

    /** The host's part: the device has one back camera. */
    public static void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // The info is registered under camera id 0 with ShadowCamera, so the shadowed Camera API
        // reports one back-facing camera.
        ShadowCamera.addCameraInfo(0, info);
    }

    @Test
    public void recordTwoSegmentsThenPreviewAndChooseACover() throws Exception {
        RecorderView view = openRecorder();
        // The cast to RecordPresenter exposes currentClip, whose path after Next is the joined
        // clip that the preview receives.
        RecordPresenter presenter = (RecordPresenter) view.presenter;

        hold(view, "v1.mp4", 1500);
        // After the first segment the record button is still visible, which lets a second segment
        // be held.
        assertEquals(View.VISIBLE, view.recordButton.getVisibility());
        hold(view, "v2.mp4", 1500);
        view.nextButton.performClick();

        Intent preview = AppHost.waitForStart(VideoPlayerActivity.class);
        String clip = presenter.currentClip.getPath();
        assertEquals(clip, preview.getStringExtra(BeautifyActivity.VIDEO_URI));
        // Two served one-second videos joined by ffmpeg.
        assertEquals(2000, new FilmFrameCapturer(clip).getDuration(), 100);

        // The preview activity is built by hand from the captured intent, not launched by the
        // runtime. Its Next leads on to the cover step.
        Robolectric.buildActivity(VideoPlayerActivity.class, preview).setup().get()
                .findViewById(R.id.next).performClick();
        final BeautifyActivity cover = Robolectric.buildActivity(BeautifyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Next on the cover step is tapped only after the loading view is no longer visible.
        AppHost.waitUntil("a cover is shown",
                () -> cover.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        cover.findViewById(R.id.next).performClick();
        // Null is passed because the compose screen is identified by its class name string on the
        // next line.
        Intent compose = AppHost.waitForStart(null);
        assertEquals("com.dalneno.videopaper.activity.UploadComposeActivity", compose.getComponent().getClassName());
        assertEquals(clip, compose.getStringExtra("extra_data_source"));
        // File.length returns 0 for a missing file, so this checks that the thumbnail was actually
        // written with content.
        assertTrue(new File(compose.getStringExtra("extra_data_thumb")).length() > 0);
    }

    @Test
    public void backWithNothingRecordedClosesAndWithAClipAsksFirst() throws Exception {
        RecorderView view = openRecorder();
        view.goBackButton.performClick();
        // With no segment recorded, back finishes the activity straight away.
        assertTrue(view.activity.isFinishing());

        view = openRecorder();
        hold(view, "v1.mp4", 1500);
        view.goBackButton.performClick();
        // Once a segment exists, back leaves the activity running.
        assertTrue(!view.activity.isFinishing());
    }

    @Test
    public void albumAndOtherControlsOpenTheLocalVideosAndTheCameraApp() throws Exception {
        RecorderView view = openRecorder();
        view.uploadButton.performClick();
        // Each control starts an activity for a result, and its intent is read straight after its
        // own tap, before the next control is pressed.
        Intent album = shadowOf(view.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.dalneno.videopaper.publish.activity.PublishSelectActivity", album.getComponent().getClassName());
        assertEquals("tab_local", album.getStringExtra("extra_tab"));
        view.otherButton.performClick();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE,
                shadowOf(view.activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** Starts the recorder without permissions, grants the ones it asks for and shows the preview. */
    private RecorderView openRecorder() {
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class).setup();
        RecorderActivity activity = controller.get();
        // Built without permissions, the recorder requests all four at once, in this order.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The grant results are a zero-filled array, and PackageManager.PERMISSION_GRANTED is 0,
        // so every permission reports granted. Request code 2 is passed as it stands.
        activity.onRequestPermissionsResult(2, PERMISSIONS, new int[PERMISSIONS.length]);
        // A pause and resume after the grant runs the activity's resume path again with the
        // permissions in place.
        controller.pause().resume();
        RecorderView view = preview(activity);
        // Denying the permissions again means the next openRecorder in the same test sees the
        // request again, which the check above requires.
        shadowOf(app).denyPermissions(PERMISSIONS);
        return view;
    }

    /** The host's part of a shown recorder: its preview surface is created. Returns the recorder's view. */
    public static RecorderView preview(RecorderActivity activity) {
        RecorderView view = (RecorderView) activity.recorderView;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view.previewSurface).getFakeSurfaceHolder();
        // The callbacks are copied to an array first, so a callback that adds or removes callbacks
        // during surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        return view;
    }

    /** Holds the record button for the given time while the camera writes the video to the segment. */
    public static void hold(RecorderView view, String video, long millis) throws Exception {
        view.recordButton.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // The segment path is read after the press. At that point the last segment of currentClip
        // is the one this press records into.
        String segment = ((RecordPresenter) view.presenter).currentClip.getLastSegment().getPath();
        // REPLACE_EXISTING lets the copy overwrite a file that the recorder may already have
        // created at that path.
        Files.copy(new File("stubs/server/media", video).toPath(), new File(segment).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        AppHost.runFor(millis);
        view.recordButton.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up each get a fresh timestamp at the same point (10, 10) with no meta state, so
        // the pair is a plain press and release.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
