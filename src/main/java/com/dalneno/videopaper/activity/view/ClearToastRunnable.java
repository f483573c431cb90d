/*
 * Shows the detail view's pending toast text and then empties it, so a later run does not show the
 * same message again.
 */
package com.dalneno.videopaper.activity.view;

import com.dalneno.corelib.util.ToastUtils;

class ClearToastRunnable implements Runnable {

    final VideoDetailView detailView;
    
    ClearToastRunnable(VideoDetailView detailView){
        this.detailView = detailView;
    }

    @Override
    public void run() {
        ToastUtils.showToast(detailView.pendingText);
        detailView.pendingText = "";

    }

}
