/*
 * Posted by ImageSaveTask after a successful save; calls launchWeChat on the save task's activity.
 */
package com.dalneno.videopaper.activity;

class ImageSaveFinishTask implements Runnable {
    final ImageSaveTask saveTask;
    ImageSaveFinishTask(ImageSaveTask saveTask) {
        this.saveTask = saveTask;
    }
    @Override
    public void run() {
        saveTask.activity.launchWeChat();
    }
}
