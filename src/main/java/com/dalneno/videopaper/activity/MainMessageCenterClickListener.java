/*
 * Login-status listener for the message center entry: once onLoginResult reports operation 0 it
 * opens MessageCenterMainActivity, and other operations do nothing.
 */
package com.dalneno.videopaper.activity;

import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageCenterMainActivity;

/**
 * MainActivity 登录回调，负责进入消息中心。
 */
class MainMessageCenterClickListener extends LoginHelper.LoginStatsListener {
    final MainActivity activity;

    /**
     * @param activity MainActivity
     * @param context  Context
     */
    MainMessageCenterClickListener(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoginResult(int operation, int source) {
        switch (operation) {
            case 0:
                Intent intent = new Intent();
                // The target class is set against the activity's host context, while the launch
                // itself goes through the activity's own startActivity.
                intent.setClass(activity.getHostContext(), MessageCenterMainActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
