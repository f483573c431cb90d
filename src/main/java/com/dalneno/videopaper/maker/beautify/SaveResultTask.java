/*
 * Runs on the UI handler after a bitmap save: hides loading, starts the upload screen with the
 * saved file's full path and the original task's data, then refreshes the view.
 */
package com.dalneno.videopaper.maker.beautify;

class SaveResultTask implements Runnable {

    final SaveBitmapTask task;
    final String fileName;
    final String targetDirPath;

    SaveResultTask(SaveBitmapTask task, String targetDirPath, String fileName) {
        this.task = task;
        this.targetDirPath = targetDirPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        this.task.controller.view.showLoading(false);
        // The path is rebuilt as folder + "/" + file name, the same two parts SaveBitmapTask wrote
        // with.
        this.task.controller.startUploadActivity(this.task.title, this.targetDirPath + "/" + this.fileName, this.task.index, this.task.tag);
        this.task.controller.view.refresh();
    }
}
