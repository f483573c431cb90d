/*
 * Local activity manager that checks, before embedding a child Activity, whether its class is
 * absent from the host's loader. If so it wraps the intent in a proxy intent carrying the plug-in
 * file and package, and it falls back to the original intent when no proxy intent is made.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;

/**
 * LocalActivityManager handed to plug-in ActivityGroups and TabActivities: an embedded Activity
 * that is a plug-in class is shown in a proxy Activity, since the system can only create the
 * host's own classes.
 */
public class PluginLocalActivityManager extends LocalActivityManager {

    private final Activity parent;
    private final String dexPath;
    private final String pkgName;

    /**
     * @param parent     the proxy Activity that owns the embedded Activities
     * @param singleMode true to keep only the current embedded Activity running
     */
    public PluginLocalActivityManager(Activity parent, boolean singleMode, String dexPath, String pkgName) {
        super(parent, singleMode);
        this.parent = parent;
        this.dexPath = dexPath;
        this.pkgName = pkgName;
    }

    @Override
    public Window startActivity(String id, Intent intent) {
        // Implicit intents (no component) are never rewritten.
        if (intent.getComponent() != null && isPluginClass(intent.getComponent().getClassName())) {
            Intent proxyIntent = PluginIntentLauncher.createProxyIntent(parent, dexPath, pkgName, intent,
                    intent.getComponent().getClassName());
            if (proxyIntent != null) {
                return super.startActivity(id, proxyIntent);
            }
        }
        return super.startActivity(id, intent);
    }

    /**
     * True for any name the host loader cannot find, not only plug-in classes; initialize is
     * false, so no static initializer runs during the check.
     */
    private static boolean isPluginClass(String className) {
        try {
            Class.forName(className, false, PluginLocalActivityManager.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }
}
