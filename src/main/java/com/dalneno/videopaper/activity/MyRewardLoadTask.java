/*
 * Fetches the income figures off the main thread and hands them, null or not, to a
 * MyRewardLoadUpdater that is posted through AppContext and applies them on the main thread.
 */
package com.dalneno.videopaper.activity;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.player.IncomeInfo;

/**
 * Loads the reward balance figures on a worker thread and shows them on the main thread.
 */
class MyRewardLoadTask implements Runnable {
    /**
     * The screen the figures are meant for; the updater reads it back through this task.
     */
    final MyRewardGoldActivity activity;

    MyRewardLoadTask(MyRewardGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IncomeInfo info = VideoPaperApi.loadServiceInfo(1);
        // Posted even for a null result, so the updater still marks the request as made.
        AppContext.post(new MyRewardLoadUpdater(this, info));
    }
}
