/*
 * Drives the stone loop of PluginDownloadAnim: each message carries a percent, which is passed to
 * updateProgress, and then the handler posts the next message, so the loop runs until stop removes
 * the pending one.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final PluginDownloadAnim owner;

    ProgressHandler(PluginDownloadAnim pluginDownloadAnim) {
        this.owner = pluginDownloadAnim;
    }

    @Override
    public void handleMessage(Message msg) {
        int next = 0;
        int delay = 0 ;
        if (msg.what == PluginDownloadAnim.MSG_WHAT) {
            int progress = 0;
            if ((msg.obj instanceof Integer)
                    && msg.obj != null) {
                progress = (Integer) msg.obj;
            }

            this.owner.updateProgress(progress);//更新进度

            // Percents 0, 2, ..., 100 each wait progressStep ms; 102 resets the arrival flags and
            // waits progressDelay, and next stays 0, so the pass restarts from 0.
            if (progress <= 100) {
                delay += this.owner.progressStep ; // 延迟下一步的执行时间
                next = progress + this.owner.progressOffset ; // 每次每长的百分比
            } else {
                this.owner.resetArrivalFlags() ;
                delay += this.owner.progressDelay ; // 到100%后停留时间
            }

            Message localMessage = obtainMessage();
            localMessage.what = PluginDownloadAnim.MSG_WHAT;
            localMessage.obj = new Integer(next);
            this.owner.progressHandler.sendMessageDelayed(localMessage, delay);
            
        }
    }
}
