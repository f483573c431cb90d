/*
 * Maps download state codes reported for a video to the download button's displayed state, and
 * saves the video info when a download reaches code 3. The return value tells the caller whether
 * the code was handled.
 */
package com.dalneno.videopaper.activity.view;

import android.util.Log;

class DownloadStateListener implements DownloadVideoStateButton.OnDownloadStateListener {

    final VideoDetailView detailView;

    DownloadStateListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public boolean onStateChanged(String videoId, String filePath, int downState) {
        Log.d("", "state:" + downState);
        // Codes 8 and 7 skip every branch and return false. Of the other codes, 3, -5 and 4 are
        // handled, and -5 is shown as state 7.
        if (downState != 8 && downState != 7) {
            if (downState == 3) {
                detailView.saveVideoInfo();
                detailView.downloadButton.updateState(3);
                return true;
            }
            if (downState == -5) {
                detailView.downloadButton.updateState(7);
                return true;
            }
            if (downState == 7) {
                detailView.downloadButton.updateState(7);
                return true;
            }
            if (downState == 4) {
                detailView.downloadButton.updateState(4);
                return true;
            }
        }
        return false;
    }

}
