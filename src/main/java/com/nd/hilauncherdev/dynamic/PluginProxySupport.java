package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.dynamic.Transfer.PluginInfo;
import com.nd.hilauncherdev.dynamic.model.PluginHolder;
import com.nd.hilauncherdev.dynamic.other.PluginContextWrapper;
import com.nd.hilauncherdev.dynamic.support.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * What the four proxy Activity bases (PluginLoaderActivityBase, PluginLoaderActivityGroupBase,
 * PluginLoaderListActivityBase, PluginLoaderTabActivityBase) share; they differ only in the
 * Activity class they extend.
 */
final class PluginProxySupport {

    private PluginProxySupport() {
    }

    /** The shared class loader of the plug-in file, or null when the file is missing. */
    static DexClassLoader createClassLoader(Context context, String dexPath, String pkgName) {
        return PluginContextWrapper.createClassLoader(dexPath,
                PluginErrorReporter.getDexOutputPath(context, pkgName),
                PluginErrorReporter.getLibraryPath(context, pkgName), null);
    }

    /** What the proxy knows of the plug-in before it is resolved. */
    static PluginInfo createPluginInfo(String dexPath, String pkgName) {
        PluginInfo info = new PluginInfo();
        info.packageName = pkgName;
        info.fileName = dexPath == null ? null : new File(dexPath).getName();
        return info;
    }

    /** The Application class the plug-in file declares, or null for none. */
    static String getApplicationClassName(Context context, String dexPath) {
        if (dexPath == null) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(dexPath, 0);
        return info == null || info.applicationInfo == null ? null : info.applicationInfo.className;
    }

    /**
     * Whether the intent's component is a class of the plug-in (one the host app does not have),
     * so the proxy must start it through the plug-in proxies.
     */
    static boolean isPluginComponent(Intent intent, ClassLoader pluginLoader) {
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null || pluginLoader == null) {
            return false;
        }
        try {
            Class.forName(component.getClassName(), false, PluginProxySupport.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            // not a host class
        }
        try {
            pluginLoader.loadClass(component.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Runs a lifecycle method of the plug-in Activity; a failure is only printed. */
    static void forward(PluginActivityHelper helper, PluginHolder holder, String method) {
        try {
            helper.performLifecycle(holder, method);
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }
}
