/*
 * Posted by ReloadTask once its login check returns; when run, shows a toast with the please_retry
 * string from the app resources.
 */
package com.dalneno.videopaper.api;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class RetryToastTask implements Runnable {

    final ReloadTask parent;

    RetryToastTask(ReloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtils.showToast(AppContext.getContext().getString(R.string.please_retry));
    }
}
