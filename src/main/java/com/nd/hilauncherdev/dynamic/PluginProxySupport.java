/*
 * Static helpers shared by the proxy Activity bases, plus the Host contract they implement. A
 * proxy's onCreate calls createPluginInfo and createClassLoader, then openPlugin, which asks the
 * Host to resolvePlugin and, on success, to initPlugin with the Application class read from the
 * archive. Afterwards each lifecycle callback goes through forward. Each outgoing Activity or
 * Service intent is tested with isPluginComponent to choose between the Host's handle* methods and
 * the system.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dalneno.corelib.util.ToastUtils;
import com.nd.hilauncherdev.dynamic.Transfer.PluginInfo;
import com.nd.hilauncherdev.dynamic.model.PluginHolder;
import com.nd.hilauncherdev.dynamic.other.PluginContextWrapper;
import com.nd.hilauncherdev.dynamic.support.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.support.PluginRequestResolver;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;
import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * What the four proxy Activity bases (PluginLoaderActivityBase, PluginLoaderActivityGroupBase,
 * PluginLoaderListActivityBase, PluginLoaderTabActivityBase) share; they differ only in the
 * Activity class they extend.
 */
final class PluginProxySupport {

    /** What each proxy base leaves to its subclass. */
    interface Host {

        /**
         * Creates the plug-in Application (once per file) and the plug-in Activity, attaches it and
         * runs its onCreate.
         *
         * @param className         the plug-in Application class, or null
         * @param activityClassName the plug-in Activity class
         */
        void initPlugin(String className, String activityClassName, Bundle savedInstanceState, Intent intent);

        /** Checks the plug-in file; returns a PluginRequestResolver.RESULT_* value. */
        int resolvePlugin();

        /**
         * Receives starts of plug-in Activities intercepted by the proxy; the tab base passes true
         * for isExplicit.
         */
        void handleStartActivity(Intent intent, int requestCode, boolean isExplicit);

        ComponentName handleStartService(Intent intent);

        boolean handleBindService(Intent intent);
    }

    private PluginProxySupport() {
    }

    /**
     * Ends the proxy's onCreate once its plug-in file, package and class loader are known: when the
     * loader is missing or the plug-in does not resolve, shows a toast and finishes the proxy; else
     * hands the plug-in's Application class and the plug-in class named by the intent to
     * {@link Host#initPlugin}.
     */
    static <T extends Activity & Host> void openPlugin(T proxy, DexClassLoader classLoader, String dexPath,
                                                      Bundle savedInstanceState) {
        // Short-circuit: resolvePlugin is not called when the loader is null, and the return after
        // finish keeps initPlugin from running on a failed proxy.
        if (classLoader == null || proxy.resolvePlugin() != PluginRequestResolver.RESULT_OK) {
            ToastUtils.showToast(R.string.dyanmic_plugin_err_activity_not_found);
            proxy.finish();
            return;
        }
        Intent intent = proxy.getIntent();
        // When EXTRA_MAIN_CLASS is absent, activityClassName is null, and that case is left to
        // initPlugin.
        proxy.initPlugin(getApplicationClassName(proxy, dexPath),
                intent.getStringExtra(PluginIntentLauncher.EXTRA_MAIN_CLASS), savedInstanceState, intent);
    }

    /** The shared class loader of the plug-in file, or null when the file is missing. */
    static DexClassLoader createClassLoader(Context context, String dexPath, String pkgName) {
        // Passes the plug-in's optimized-code and native-library folders, both derived from
        // pkgName, to the loader factory.
        return PluginContextWrapper.createClassLoader(dexPath,
                PluginErrorReporter.getDexOutputPath(context, pkgName),
                PluginErrorReporter.getLibraryPath(context, pkgName), null);
    }

    /** What the proxy knows of the plug-in before it is resolved. */
    static PluginInfo createPluginInfo(String dexPath, String pkgName) {
        PluginInfo info = new PluginInfo();
        info.packageName = pkgName;
        // Only the last path segment is kept, e.g. "/x/y/foo.apk" gives "foo.apk".
        info.fileName = dexPath == null ? null : new File(dexPath).getName();
        return info;
    }

    /** The Application class the plug-in file declares, or null for none. */
    static String getApplicationClassName(Context context, String dexPath) {
        if (dexPath == null) {
            return null;
        }
        // Flags 0 asks for no extra package details; null comes back when the file cannot be
        // parsed as a package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(dexPath, 0);
        return info == null || info.applicationInfo == null ? null : info.applicationInfo.className;
    }

    /**
     * Whether the intent's component is a class of the plug-in (one the host app does not have),
     * so the proxy must start it through the plug-in proxies.
     */
    static boolean isPluginComponent(Intent intent, ClassLoader pluginLoader) {
        // A null or implicit intent gives false, as does a null loader, so the caller falls back
        // to the system.
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null || pluginLoader == null) {
            return false;
        }
        try {
            // Host classes win: a name the host loader finds is never treated as a plug-in class,
            // even if the plug-in also contains it.
            Class.forName(component.getClassName(), false, PluginProxySupport.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            // not a host class
        }
        try {
            // A name found in neither loader also gives false, so that start goes to the system.
            pluginLoader.loadClass(component.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Runs a lifecycle method of the plug-in Activity; a failure is only printed. */
    static void forward(PluginActivityHelper helper, PluginHolder holder, String method) {
        try {
            // Catching here keeps a plug-in lifecycle failure from breaking the proxy's own
            // callback, which runs either way.
            helper.performLifecycle(holder, method);
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }
}
