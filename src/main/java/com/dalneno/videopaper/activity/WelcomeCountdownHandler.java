/*
 * Countdown handler for the welcome screen: each message 100 decrements countDownSeconds, then
 * either shows the skip label with the remaining count and schedules the next message, or ends the
 * countdown.
 */
package com.dalneno.videopaper.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalneno.videopaper.R;

/**
 * WelcomActivity倒计时Handler
 */
class WelcomeCountdownHandler extends Handler {
    final WelcomActivity activity;

    /**
     * @param activity WelcomActivity
     */
    WelcomeCountdownHandler(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                activity.countDownSeconds--;
                // For example, 3 becomes 2 and the label reads the skip text, a space and 2; at 1
                // it becomes 0 and the else branch runs. A skip or ad click ends it early.
                if (activity.countDownSeconds > 0 && !activity.skipClicked && !activity.adClicked) {
                    activity.countDownText.setVisibility(View.VISIBLE);
                    activity.countDownText.setText(activity.getString(R.string.skip) + " "
                            + activity.countDownSeconds);
                    sendEmptyMessageDelayed(100, WelcomActivity.messageDelayMs);
                } else {
                    // Reset so a countdown cut short by a click also reads as finished;
                    // setAdLoading then receives whether the ad was clicked.
                    activity.countDownSeconds = 0;
                    activity.countDownText.setVisibility(View.INVISIBLE);
                    activity.setAdLoading(activity.adClicked);
                }
                break;
        }
    }
}
