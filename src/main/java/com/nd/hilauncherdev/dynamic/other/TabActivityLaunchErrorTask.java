/*
 * Runnable that reports a PluginLoadException caught by
 * PluginLoaderTabActivityForShopProcess.initPlugin, which posts it through AppContext.post and
 * then calls finish().
 */
package com.nd.hilauncherdev.dynamic.other;

import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;

class TabActivityLaunchErrorTask implements Runnable {

    final PluginLoaderTabActivityForShopProcess activity;
    final PluginLoadException error;

    TabActivityLaunchErrorTask(PluginLoaderTabActivityForShopProcess activity, PluginLoadException error) {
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
