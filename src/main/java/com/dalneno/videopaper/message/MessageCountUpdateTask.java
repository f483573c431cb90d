/*
 * Runnable that has the load task's fragment update its tip counts when it runs.
 */
package com.dalneno.videopaper.message;

class MessageCountUpdateTask implements Runnable {
    final MessageCountLoadTask task;

    MessageCountUpdateTask(MessageCountLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.updateTipCounts();
    }
}
