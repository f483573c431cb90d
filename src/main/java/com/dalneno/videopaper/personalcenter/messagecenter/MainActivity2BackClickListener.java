/*
 * Click listener that finishes the given MessageCenterMainActivity2 for whichever view it is
 * attached to.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

/**
 * MessageCenterMainActivity2返回按钮点击监听器
 */

class MainActivity2BackClickListener implements View.OnClickListener {

    final MessageCenterMainActivity2 activity;

    MainActivity2BackClickListener(MessageCenterMainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
