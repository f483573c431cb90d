/*
 * Contract for a plug-in opener used in two steps: install checks the plug-in, installs it when
 * needed and returns a PluginResult. The caller then passes that result unchanged to handleResult,
 * with the same package and file name, to open it. BaseTransferActivity, for example, shows its
 * prompts for NEED_UPGRADE and ERROR and passes every other result on.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;
import android.content.Intent;

/**
 * Checks a plug-in and opens it.
 */
public interface PluginLauncher {

    /** Hears how opening a plug-in goes. */
    interface PluginCallback {
        void onStart(Context context);

        void onStop(Context context);

        void onCancel(Context context);

        /** The plug-in is installed and about to be opened. */
        void onReady(Context context);

        /** The plug-in cannot be opened. */
        void onError(Context context, int error);
    }

    void setCallback(PluginCallback callback);

    /**
     * Checks the plug-in of packageName and installs a built-in or downloaded copy when one is
     * needed and available.
     *
     * @param url            where the plug-in can be downloaded, may be null
     * @param fileNames      the plug-in's file name first, then other names its built-in copy
     *                       may have
     * @param isShowProgress whether the caller shows progress while this runs
     */
    PluginResult install(String packageName, String url, String[] fileNames, PluginOptions options,
                         boolean isShowProgress);

    /** Opens the plug-in Activity the intent names, as the result allows. */
    void handleResult(PluginResult result, String packageName, String fileName, Intent intent);
}
