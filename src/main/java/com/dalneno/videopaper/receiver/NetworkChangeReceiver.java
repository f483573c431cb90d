/*
 * On a connectivity broadcast, checks that an active network exists and is available, then runs
 * NetworkRefreshTask on TaskExecutor so the login check stays off the main thread.
 */
package com.dalneno.videopaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalneno.corelib.util.TaskExecutor;

public class NetworkChangeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, final Intent intent) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Having no active network, or one that is not available, ends here with no refresh.
        if (null == activeNetwork || !activeNetwork.isAvailable()) {
            return;
        }
        TaskExecutor.execute(new NetworkRefreshTask(this, context));
    }


}
