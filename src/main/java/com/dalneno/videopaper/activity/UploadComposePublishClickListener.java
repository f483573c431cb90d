/*
 * Starts the next publishing step and closes the compose screen. Origin 1 opens the recorder
 * through VideoPaperRouter.openRecorder, and any other origin opens PublishSelectActivity with
 * extra_tab set to tab_local.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.publish.activity.PublishSelectActivity;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class UploadComposePublishClickListener implements View.OnClickListener {

    final UploadComposeActivity activity;

    UploadComposePublishClickListener(UploadComposeActivity uploadComposeActivity) {
        activity = uploadComposeActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.origin == 1) {
            VideoPaperRouter.openRecorder(activity, 0);
        } else {
            Intent intent = new Intent();
            intent.setClass(AppContext.getContext(), PublishSelectActivity.class);
            intent.putExtra("extra_tab", "tab_local");
            ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        }
        // The compose activity finishes in both branches, after the next screen has been started.
        activity.finish();
    }
}
