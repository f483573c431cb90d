/*
 * Closes the video menu when its cancel entry is tapped, by finishing the activity given to the
 * constructor.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.view.View;

class VideoDetailMoreBtnCancelClickListener implements View.OnClickListener {
    final VideoDetailMoreBtnActivity activity;

    VideoDetailMoreBtnCancelClickListener(VideoDetailMoreBtnActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
