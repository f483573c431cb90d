/*
 * Runs LoginHelper.isLoginAvailable on the app context, discarding its result, then posts a
 * RetryToastTask through AppContext to show the retry toast.
 */
package com.dalneno.videopaper.api;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.LoginHelper;

class ReloadTask implements Runnable {
    final ReloadHandler outer;

    ReloadTask(ReloadHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        LoginHelper.isLoginAvailable(AppContext.getContext());
        AppContext.post(new RetryToastTask(this));
    }
}
