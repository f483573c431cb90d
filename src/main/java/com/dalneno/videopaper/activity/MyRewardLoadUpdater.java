/*
 * Runs on the main thread after MyRewardLoadTask. It copies the loaded income figures into the
 * activity's fields and text views, then replays the list's state report if the list finished
 * loading first.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.videopaper.player.IncomeInfo;

/**
 * Main-thread step of MyRewardLoadTask: fills in the balance figures. From now on the list's load
 * results change the state view (hasRequested); a result that came first is applied here.
 */
class MyRewardLoadUpdater implements Runnable {
    final MyRewardLoadTask task;
    final IncomeInfo info;

    MyRewardLoadUpdater(MyRewardLoadTask task, IncomeInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {
        MyRewardGoldActivity activity = task.activity;
        // Set first, even when info is null, so that later list results update the state view
        // directly.
        activity.hasRequested = true;
        // A failed load leaves canUseMoney and the shown figures as they were.
        if (info != null) {
            activity.canUseMoney = info.canUseMoney;
            activity.balanceTv.setText(info.balance);
            activity.expectIncomTv.setText(info.expectIncome);
            activity.settleIncomTv.setText(info.settleIncome);
        }
        // The list's first load may have ended before: its report, skipped then, is given now (a
        // list with rows reports through onLoadFinished, an empty one through onLoadResult).
        if (activity.requestFinished) {
            if (activity.rewardGoldAdapter.isEmpty()) {
                activity.onLoadResult(true, true, 0, null);
            } else {
                activity.onLoadFinished(false, 0);
            }
        }
    }
}
