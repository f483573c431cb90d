/*
 * Play-click callback that calls detailView.setTabToPause on every click, whether playing is true
 * or false.
 */
package com.dalneno.videopaper.activity.view;

class TabPauseListener implements VideoPlayerView.OnClickPlayListener {

    final VideoDetailView detailView;

    TabPauseListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onPlayClick(boolean playing) {
        detailView.setTabToPause();
    }
}
