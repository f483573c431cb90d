/*
 * Click listener that finishes the given MessageCenterMainActivity when its view is clicked.
 */
package com.dalneno.videopaper.personalcenter.messagecenter;

import android.view.View;

/**
 * 消息中心返回点击监听器
 */

class MainBackClickListener implements View.OnClickListener{

    final MessageCenterMainActivity activity;

    MainBackClickListener(MessageCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
