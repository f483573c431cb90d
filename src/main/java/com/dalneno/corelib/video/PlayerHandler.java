/*
 * Handler that, on message code 1000, casts the message's obj to Context and passes it to
 * VideoPlayer.handleDelayed; other codes are ignored.
 */
package com.dalneno.corelib.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class PlayerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                VideoPlayer.handleDelayed((Context) msg.obj);
                break;
            }
        }
    }
}
