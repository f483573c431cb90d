package com.dalneno.videopaper.activity;

import com.dalneno.videopaper.player.IncomeInfo;

/**
 * Main-thread step of MyRewardLoadTask: fills in the balance figures. From now on the list's load
 * results change the state view (hasRequested).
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
        activity.hasRequested = true;
        if (info != null) {
            activity.canUseMoney = info.canUseMoney;
            activity.balanceTv.setText(info.balance);
            activity.expectIncomTv.setText(info.expectIncome);
            activity.settleIncomTv.setText(info.settleIncome);
        }
    }
}
