/*
 * Carries a verification result back to the presenter. True applies the video and false resets the
 * entry to state_init.
 */
package com.dalneno.videopaper.widget.serias;

class VerifyResultTask implements Runnable {
    final boolean valid;
    final VerifyTask task;

    VerifyResultTask(VerifyTask task, boolean valid) {
        this.task = task;
        this.valid = valid;
    }

    public void run() {
        if (valid) {
            task.presenter.applyVideo(task.identification);
        } else {

            task.presenter.initVideo(task.identification);
        }

    }
}
