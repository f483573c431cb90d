/*
 * Handles the result of a camera permission request. When granted, it opens the recorder screen
 * through the app-wide context. When denied, it shows a short toast built from the owner's view
 * context.
 */
package com.dalneno.videopaper.search;

import android.content.Intent;
import android.widget.Toast;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.util.permission.PermissionRequester;

class CameraPermissionListener implements PermissionRequester.ResultCallback {
    final LoginRequiredClickListener owner;

    CameraPermissionListener(LoginRequiredClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            Intent intent = new Intent(AppContext.getContext(), RecorderActivity.class);
            ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        } else {
            // Only this branch reads owner.view, so that field must still be set when the callback
            // arrives after a denial.
            Toast.makeText(owner.view.getContext(), R.string.permission_camera_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
