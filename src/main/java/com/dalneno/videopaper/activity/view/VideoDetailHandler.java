/*
 * Runs the detail view's page-start submission on this handler's thread. A message with what 100
 * and a VideoDetailView as obj calls its submitPageStart; any other message is ignored.
 */
package com.dalneno.videopaper.activity.view;

import android.os.Handler;
import android.os.Message;

class VideoDetailHandler extends Handler {

    final AbsVideoDetailActivityContainer container;

    VideoDetailHandler(AbsVideoDetailActivityContainer container) {
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100 :
                Object o = msg.obj;
                if (o instanceof VideoDetailView) {
                    ((VideoDetailView) o).submitPageStart();
                }

                break;
        }
    }
}
