package com.nd.hilauncherdev.dynamic.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ListActivity;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.other.PluginContextWrapper;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityGroupForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderListActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderTabActivityForShopProcess;

/**
 * Starts plug-in Activities and Services through the host's proxies.
 * <p>
 * A proxy Activity gets the extras "dexpath" (plug-in file), "pkgname" and
 * {@link #EXTRA_MAIN_CLASS} (the plug-in Activity class); the proxy Service gets "dexpath",
 * "dexoptpath", "libPath", "pkgname" and "classname" (the plug-in Service class).
 */
public class PluginIntentLauncher {

    /** Extra naming the plug-in Activity class a proxy shows. */
    public static final String EXTRA_MAIN_CLASS = "pluginLoaderActivity.MainClassName";

    /**
     * Opens the plug-in Activity the intent names in the proxy suited to its type (Activity,
     * ListActivity, ActivityGroup or TabActivity). The class is the intent's component when
     * isExplicit is true or the {@link #EXTRA_MAIN_CLASS} extra is absent, else that extra. An
     * intent naming no class (e.g. a browser VIEW intent) is started as it is.
     *
     * @param requestCode 0 or more starts for a result when context is an Activity
     */
    public static void launchPluginActivity(Context context, String dexPath, String pkgName, Intent intent,
                                            int requestCode, boolean isExplicit) {
        String className = intent.getStringExtra(EXTRA_MAIN_CLASS);
        if ((isExplicit || className == null) && intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        }
        if (className == null) {
            start(context, intent, requestCode);
            return;
        }
        Intent proxyIntent = createProxyIntent(context, dexPath, pkgName, intent, className);
        if (proxyIntent == null) {
            PluginErrorReporter.report(context, PluginLoadException.ERROR_NO_CLASS_LOADER,
                    "Cannot load " + className + " from " + dexPath);
            return;
        }
        start(context, proxyIntent, requestCode);
    }

    /**
     * A copy of intent that opens the proxy for the plug-in Activity className, or null when the
     * plug-in file or the class cannot be loaded.
     */
    public static Intent createProxyIntent(Context context, String dexPath, String pkgName, Intent intent,
                                           String className) {
        ClassLoader loader = PluginContextWrapper.createClassLoader(dexPath,
                PluginErrorReporter.getDexOutputPath(context, pkgName),
                PluginErrorReporter.getLibraryPath(context, pkgName), null);
        if (loader == null) {
            return null;
        }
        Class<?> proxy;
        try {
            Class<?> activityClass = loader.loadClass(className);
            if (TabActivity.class.isAssignableFrom(activityClass)) {
                proxy = PluginLoaderTabActivityForShopProcess.class;
            } else if (ActivityGroup.class.isAssignableFrom(activityClass)) {
                proxy = PluginLoaderActivityGroupForShopProcess.class;
            } else if (ListActivity.class.isAssignableFrom(activityClass)) {
                proxy = PluginLoaderListActivityForShopProcess.class;
            } else {
                proxy = PluginLoaderActivityForShopProcess.class;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Intent proxyIntent = new Intent(intent);
        proxyIntent.setClass(context, proxy);
        proxyIntent.putExtra("dexpath", dexPath);
        proxyIntent.putExtra("pkgname", pkgName);
        proxyIntent.putExtra(EXTRA_MAIN_CLASS, className);
        return proxyIntent;
    }

    /**
     * Starts the plug-in Service named by the intent's component in the proxy Service
     * serviceClass. Returns the proxy's name, or null when it could not be started.
     */
    public static ComponentName startPluginService(Class<?> serviceClass, Context context, String dexPath,
                                                   String pkgName, Intent intent) {
        return context.startService(createServiceIntent(serviceClass, context, dexPath, pkgName, intent));
    }

    /**
     * Binds the plug-in Service named by the intent's component. The proxy Service gives no
     * binder, so this starts it; returns whether it was started.
     */
    public static boolean bindPluginService(Class<?> serviceClass, Context context, String dexPath,
                                            String pkgName, Intent intent) {
        return startPluginService(serviceClass, context, dexPath, pkgName, intent) != null;
    }

    private static Intent createServiceIntent(Class<?> serviceClass, Context context, String dexPath,
                                              String pkgName, Intent intent) {
        Intent service = new Intent(intent);
        service.setClass(context, serviceClass);
        service.putExtra("dexpath", dexPath);
        service.putExtra("dexoptpath", PluginErrorReporter.getDexOutputPath(context, pkgName));
        service.putExtra("libPath", PluginErrorReporter.getLibraryPath(context, pkgName));
        service.putExtra("pkgname", pkgName);
        service.putExtra("classname", intent.getComponent() != null ? intent.getComponent().getClassName() : null);
        return service;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
