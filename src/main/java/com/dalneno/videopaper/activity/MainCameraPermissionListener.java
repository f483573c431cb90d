/*
 * Result callback for the main screen's camera permission request: a grant opens the publish tab
 * through onPublishTab, and a refusal only shows a short camera-permission toast.
 */
package com.dalneno.videopaper.activity;

import android.widget.Toast;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.permission.PermissionRequester;

class MainCameraPermissionListener implements PermissionRequester.ResultCallback {
    final MainActivity activity;

    MainCameraPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (isSuccess) {
            activity.onPublishTab();
        } else {
            Toast.makeText(activity, R.string.permission_camera_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
