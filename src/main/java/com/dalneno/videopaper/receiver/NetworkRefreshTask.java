/*
 * Runs on a worker thread after connectivity returns and, only when no user is logged in, calls
 * LoginHelper.isLoginAvailable with the receiver's context.
 */
package com.dalneno.videopaper.receiver;

import android.content.Context;

import com.dalneno.corelib.util.LoginHelper;

class NetworkRefreshTask implements Runnable {

    final NetworkChangeReceiver receiver;
    final Context context;

    NetworkRefreshTask(NetworkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        if (!LoginHelper.isLoggedIn())
            LoginHelper.isLoginAvailable(context);
    }
}
