/*
 * Plugin Context for the shop process. It sends the plugin's startActivity, startService and
 * bindService requests to the static launchers of PluginLoaderActivityForShopProcess, and those
 * launchers route services to PluginLoaderServiceForShopProcess. Every instance registers its
 * class loader in one static cache. The static createClassLoader and releaseClassLoader methods
 * let the service host get and drop loaders under the same dexPath key.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.dynamic.PluginContextBase;
import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.support.ClassLoaderCache;

import dalvik.system.DexClassLoader;

/**
 * 插件Context类，将插件Activity和Service的启动请求转交给商店进程的插件加载器。
 */
public class PluginContextWrapper extends PluginContextBase {

    /**
     * Static, so loaders registered by any wrapper and loaders made through createClassLoader
     * share one store, keyed by dexPath.
     */
    private static final ClassLoaderCache classLoaderCache = new ClassLoaderCache();

    public PluginContextWrapper(Context base, int theme, String dexPath,
                                String pkgName, DexClassLoader classLoader) throws PluginLoadException {
        super(base, theme, dexPath, pkgName, classLoader);
        // Runs only after the base constructor returns; if that constructor throws
        // PluginLoadException, the loader is never registered.
        classLoaderCache.register(dexPath, classLoader);
    }

    @Override
    public void redirectStartActivity(Intent intent, int requestCode, boolean isExplicit) {

        // requestCode and isExplicit are not forwarded; the launcher always receives -1 and false.
        PluginLoaderActivityForShopProcess.launchPluginActivity(hostContext, dexPath, pkgName, intent, -1, false);
    }

    @Override
    public ComponentName redirectStartService(Intent intent) {
        return PluginLoaderActivityForShopProcess.startPluginService(hostContext, dexPath, pkgName, intent);
    }

    @Override
    public boolean redirectBindService(Intent intent) {
        return PluginLoaderActivityForShopProcess.bindPluginService(hostContext, dexPath, pkgName, intent);
    }

    public static DexClassLoader createClassLoader(String dexPath, String dexOptPath,
                                                   String libPath, ClassLoader parent){
        // The service host calls this with a null parent.
        return classLoaderCache.create(dexPath, dexOptPath, libPath, parent);
    }

    public static void releaseClassLoader(String dexPath){
        classLoaderCache.release(dexPath);
    }
}
