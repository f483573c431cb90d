/*
 * When the broadcast says playback is not running, or carries no isPlaying extra at all, posts an
 * event asking the app to try requesting audio focus.
 */
package com.dalneno.videopaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalneno.corelib.event.EventManager;

public class HuaweiMusicWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra("isPlaying", false))
            EventManager.getInstance().post("event_try_request_audio_focus", null);
    }
}
