/*
 * Runs on the activity's handler after SaveSignatureTask and shows the buffer's text, read when it
 * runs, as a toast.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.dalneno.corelib.util.ToastUtils;

class ShowToastTask implements Runnable {
    final SaveSignatureTask parent;
    final StringBuffer message;
    ShowToastTask(SaveSignatureTask parent, StringBuffer message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showToast(message.toString());
    }
}
