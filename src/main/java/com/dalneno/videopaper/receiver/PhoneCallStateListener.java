/*
 * Turns phone call state changes into audio-focus events: a ringing or active call posts the
 * abandon event, and a return to idle posts the request event.
 */
package com.dalneno.videopaper.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalneno.corelib.event.EventManager;

final class PhoneCallStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Offhook and ringing share one branch, so a call in progress and an incoming ring
            // both give up focus.
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                EventManager.getInstance().post("event_advice_abandon_audio_focus", null);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                EventManager.getInstance().post("event_advice_request_audio_focus", null);
                break;
        }
    }//--onCallStateChanged
}
