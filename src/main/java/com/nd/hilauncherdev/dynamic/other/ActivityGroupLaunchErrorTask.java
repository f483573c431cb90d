/*
 * Runnable that reports a PluginLoadException caught by
 * PluginLoaderActivityGroupForShopProcess.initPlugin, which posts it through AppContext.post and
 * then calls finish().
 */
package com.nd.hilauncherdev.dynamic.other;

import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;

class ActivityGroupLaunchErrorTask implements Runnable{

    final PluginLoaderActivityGroupForShopProcess activity;
    final PluginLoadException error;

    ActivityGroupLaunchErrorTask(PluginLoaderActivityGroupForShopProcess activity, PluginLoadException error){
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // Sends the error's code and message unchanged to PluginErrorReporter, using the host
        // activity's context field.
        PluginErrorReporter.report(activity.context, error.getErrorCode(), error.getErrorMessage());
    }
}
