/*
 * Handles the result of the location, phone-state and storage request made by PermissionRequester.
 * On grant it runs CoreInitializer.init and stops LbsManager; on denial it only logs. In both
 * cases it then forwards the flag to the optional callback.
 */
package com.dalneno.videopaper.util.permission;

import android.util.Log;

import com.dalneno.corelib.init.CoreInitializer;
import com.dalneno.lbs.manager.LbsManager;

import io.reactivex.functions.Consumer;

class PermissionGrantConsumer implements Consumer<Boolean> {

    final PermissionRequester requester;
    final PermissionRequester.ResultCallback callback;

    PermissionGrantConsumer(PermissionRequester requester, PermissionRequester.ResultCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        // RxPermissions.request emits one combined Boolean, true only when every requested
        // permission was granted.
        handleResult(result);
    }

    public void handleResult(Boolean result) throws Exception {
        if (result) {
            Log.e("pdw", "permission granted");
            CoreInitializer.init();

            LbsManager.getInstance().stop();
        } else {
            Log.e("pdw", "permission deny");
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }
}
