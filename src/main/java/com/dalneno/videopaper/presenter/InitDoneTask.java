package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;

/**
 * Posted by InitVideoPaperTask after both configs are loaded. It records the time of this check,
 * which WallpaperStartupManager.scheduleDailyCheck reads to run it at most every six hours.
 */
class InitDoneTask implements Runnable {
    final InitVideoPaperTask initTask;

    InitDoneTask(InitVideoPaperTask initTask) {
        this.initTask = initTask;
    }

    public void run() {
        SharedPrefsHelper.recordTime(PrefKeys.KEY_PERIODIC_CHECK);
    }
}
