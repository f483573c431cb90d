package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;

import com.dalneno.corelib.app.AppContext;

/**
 * Start-up of the plug-in host.
 */
public class TransferManager {

    private static final TransferManager instance = new TransferManager();

    public static TransferManager getInstance() {
        return instance;
    }

    private TransferManager() {
    }

    /**
     * Reads the list of plug-ins built into the app (an asset), so later checks need not. Meant
     * for a background thread. A null context uses the app's.
     */
    public void init(Context context) {
        PluginConfigLoader.getInstance(context != null ? context : AppContext.getContext());
    }
}
