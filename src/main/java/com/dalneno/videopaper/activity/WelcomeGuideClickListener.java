/*
 * Ends the UGC guide on its first tap: the listener detaches itself from the clicked view before
 * telling the UgcGuideListener, so a quick double tap cannot finish the guide twice.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import com.dalneno.videopaper.widget.UgcGuideListener;

/**
 * A tap on the UGC guide of WelcomActivity ends the guide.
 */
class WelcomeGuideClickListener implements View.OnClickListener {
    final UgcGuideListener listener;

    /**
     * @param listener told that the guide is finished
     */
    WelcomeGuideClickListener(UgcGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap counts.
        v.setOnClickListener(null);
        listener.onGuideFinished();
    }
}
