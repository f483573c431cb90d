/*
 * On each broadcast, calls the status bar's initPaint and passes its result to complete, then
 * notifies the bar's volume listener if one is set.
 */
package com.dalneno.corelib.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VolumeChangeReceiver extends BroadcastReceiver {

    final VolumeLineStatusBar statusBar;

    VolumeChangeReceiver(VolumeLineStatusBar bar) {
        statusBar = bar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        statusBar.complete(statusBar.initPaint());
        if (statusBar.volumeChangeListener != null) {
            statusBar.volumeChangeListener.onVolumeChanged();
        }
    }
}
