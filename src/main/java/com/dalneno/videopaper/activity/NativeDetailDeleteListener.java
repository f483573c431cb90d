/*
 * Confirm handler of the native detail dialog. It posts the current resource's vid, identifier and
 * type as an event_native_delete event, then closes the screen.
 */
package com.dalneno.videopaper.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;

class NativeDetailDeleteListener implements DialogInterface.OnClickListener {
    final NativeDetailActivity activity;
    NativeDetailDeleteListener(NativeDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        // The vid is sent under the key resId, so subscribers must read that key, not vid.
        bundle.putString("resId", activity.resInfo.vid);
        bundle.putString("identifier", activity.resInfo.identifier);
        bundle.putInt("resType", activity.resInfo.resType);
        EventManager.getInstance().post("event_native_delete", bundle);
        activity.finish();
    }
}
