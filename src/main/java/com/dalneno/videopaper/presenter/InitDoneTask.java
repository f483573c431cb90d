package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;

/**
 * Posted by InitVideoPaperTask after both configs are loaded. It records the startup key in shared
 * preferences.
 */
class InitDoneTask implements Runnable {
    final InitVideoPaperTask initTask;

    InitDoneTask(InitVideoPaperTask initTask) {
        this.initTask = initTask;
    }

    public void run() {
        SharedPrefsHelper.update(PrefKeys.STARTUP_KEY);
    }
}
