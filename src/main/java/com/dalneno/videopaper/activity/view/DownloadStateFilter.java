/*
 * Download-button state check that passes the task state to detailView.handlePlayAction and
 * returns its answer unchanged.
 */
package com.dalneno.videopaper.activity.view;

class DownloadStateFilter implements DownloadVideoStateButton.OnStateCheckListener {

    final VideoDetailView detailView;

    DownloadStateFilter(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public boolean onCheckState(int taskState) {
        return detailView.handlePlayAction(taskState);
    }
}
