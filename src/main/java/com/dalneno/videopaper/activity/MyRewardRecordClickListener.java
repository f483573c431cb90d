/*
 * On click, builds an explicit intent from MyRewardGoldActivity to MyRewardGoldRecordActivity with
 * the record title string as an extra, and starts it.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.R;

/**
 * Opens the reward record screen titled for the reward records (the "more" view).
 */
class MyRewardRecordClickListener implements View.OnClickListener {
    final MyRewardGoldActivity activity;

    MyRewardRecordClickListener(MyRewardGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target class is explicit, so no intent filter is needed to resolve it.
        intent.setClass(activity, MyRewardGoldRecordActivity.class);
        // The extra holds the title text itself; MyRewardGoldRecordActivity picks its tab by it.
        intent.putExtra(MyRewardGoldRecordActivity.EXTRA_TITLE_INDEX,
                activity.getString(R.string.activit_my_reward_record_title));
        activity.startActivity(intent);
    }
}
