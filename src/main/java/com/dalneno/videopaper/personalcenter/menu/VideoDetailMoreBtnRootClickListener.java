/*
 * Closes the video menu when its root layout is tapped, by finishing the activity given to the
 * constructor.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

class VideoDetailMoreBtnRootClickListener implements View.OnClickListener {
    final VideoDetailMoreBtnActivity activity;

    VideoDetailMoreBtnRootClickListener(VideoDetailMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
