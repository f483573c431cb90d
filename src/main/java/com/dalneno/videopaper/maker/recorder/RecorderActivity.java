/*
 * Hosts the recorder screen. It keeps the display on and asks for the camera, audio and storage
 * permissions. Only once all of them are granted does it build a RecorderView, set it as the
 * content and tell it to create. After that, each lifecycle callback and activity result is
 * forwarded to the view. These forwards are null-checked because the view does not exist while
 * permissions are pending or after a refusal.
 */
package com.dalneno.videopaper.maker.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制Activity
 */
public class RecorderActivity extends Activity {

    /**
     * When this extra is 1, opening the recorder logs one extra analytics event.
     */
    public static final String EXTRA_FROM = "extra_from";

    RecorderLifecycle recorderView;
    private final int sourceMode = 1;
    private static final int REQUEST_PERMISSIONS = 2;

    private static final String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for the whole time this activity's window is shown, including
        // while recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The recorder is built once every permission of REQUIRED_PERMISSIONS is granted; the
        // missing ones are asked for first (onRequestPermissionsResult).
        String[] missing = missingPermissions();
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
            return;
        }
        openRecorder();
    }

    private void openRecorder() {
        // The view is built from the base context, and the activity itself is passed in separately
        // through setActivity. The view needs the activity for its dialog, for
        // startActivityForResult and for finishing.
        recorderView = new RecorderView(getBaseContext());
        ((RecorderView) recorderView).setCallback(new ActivityExitListener(this));
        ((RecorderView) recorderView).setGoBackVisible(true);
        ((RecorderView) recorderView).setActivity(this);
        setContentView((View) recorderView);
        if (getIntent().getIntExtra(RecorderActivity.EXTRA_FROM, 0) == 1) {
            AnalyticsAgent.onEvent(this, 25000501, "fb");
        }
        AnalyticsAgent.onEvent(this, 23180011);
        // create is called only after the view is attached as the content, so the presenter gets
        // its first lifecycle event with the view already on screen.
        recorderView.create();
    }

    /**
     * Returns an empty array when every required permission is already granted, and the
     * not-yet-granted ones otherwise, in list order.
     */
    private String[] missingPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * With every permission granted the recorder opens, and its preview starts on the resume that
     * follows; without them the screen closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the recorder exists, later permission results are ignored so it is never built
        // twice.
        if (recorderView != null) {
            return;
        }
        // This re-checks all permissions instead of reading grantResults, so a permission granted
        // earlier still counts.
        if (missingPermissions().length == 0) {
            openRecorder();
        } else {
            ToastUtils.showToast(R.string.record_permission_check_fail);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recorderView != null) {
            // recorderView stays null until permissions are granted, and each forward below skips
            // it until then.
            recorderView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorderView != null) {
            recorderView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recorderView != null) {
            recorderView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorderView != null) {
            recorderView.destroy();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (recorderView != null) {
            // Results come back with the request codes from RecorderViewContract, which the view
            // hands on to its presenter.
            recorderView.handleActivityResult(requestCode, resultCode, data);
        }
    }


    public static boolean isArmDevice() {
        // This is a substring match, so any ABI name containing "arm" counts, such as armeabi-v7a
        // or arm64-v8a.
        return DeviceUtils.getCpuAbi().contains("arm");
    }

    /**
     * Checks only camera and audio, not the storage permissions that onCreate also requires.
     */
    public static boolean hasCameraPermissions(Context paramContext) {
        return (ContextCompat.checkSelfPermission(paramContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(paramContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }
}
