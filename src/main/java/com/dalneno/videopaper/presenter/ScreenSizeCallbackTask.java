/*
 * Second half of ScreenSizeTask: posted with the two counts it read, it passes them to the
 * manager's uiHandler.updateProgress as width, then height.
 */
package com.dalneno.videopaper.presenter;

class ScreenSizeCallbackTask implements Runnable {
    final int width;
    final int height;
    final ScreenSizeTask sizeTask;

    ScreenSizeCallbackTask(ScreenSizeTask screenSizeTask, int i, int i2) {
        this.sizeTask = screenSizeTask;
		this.width = i;
        this.height = i2;
    }

    public void run() {
        this.sizeTask.manager.uiHandler.updateProgress(this.width, this.height);
    }
}
