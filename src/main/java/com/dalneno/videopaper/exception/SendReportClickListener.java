/*
 * On click, hands the crash text to CrashHandler.sendErrorReport with this object as the finish
 * listener. Whichever callback fires stores a string resource id and passes this object to
 * AppContext.post, so run() later shows that message as a toast.
 */
package com.dalneno.videopaper.exception;

import android.view.View;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.widget.OnSendingFinishedListener;

/**
 * "Tell us" on a crash log: sends the log as feedback (CrashHandler.sendErrorReport), then says
 * on the main thread whether it arrived.
 */
class SendReportClickListener implements View.OnClickListener, OnSendingFinishedListener, Runnable {
    final String crashDetail;
    /**
     * Written in onSuccess or onFailure and read in run(); volatile makes the stored id visible to
     * run() if the two execute on different threads.
     */
    private volatile int result;

    SendReportClickListener(String crashDetail) {
        this.crashDetail = crashDetail;
    }

    @Override
    public void onClick(View view) {
        CrashHandler.sendErrorReport(view.getContext().getApplicationContext(), crashDetail, this);
    }

    @Override
    public void onSuccess() {
        result = R.string.crash_report_sent;
        AppContext.post(this);
    }

    @Override
    public void onFailure() {
        result = R.string.crash_report_failed;
        AppContext.post(this);
    }

    @Override
    public void run() {
        ToastUtils.showToast(result);
    }
}
