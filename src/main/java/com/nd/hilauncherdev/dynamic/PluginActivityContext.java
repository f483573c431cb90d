/*
 * Concrete plug-in context with no behaviour of its own. The constructor passes every argument to
 * PluginContextWrapper, so the redirecting, and any PluginLoadException, come from there and from
 * PluginContextBase.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.Context;

import com.nd.hilauncherdev.dynamic.other.PluginContextWrapper;

import dalvik.system.DexClassLoader;

/**
 * The plug-in Context handed to plug-in Applications, Activities and the wallpaper engine: a
 * {@link PluginContextWrapper}, so start and bind requests go to the host's proxies, and
 * {@link #createClassLoader} gives the shared class loader of a plug-in file.
 */
public class PluginActivityContext extends PluginContextWrapper {

    public PluginActivityContext(Context base, int theme, String dexPath, String pkgName,
                                 DexClassLoader classLoader) throws PluginLoadException {
        super(base, theme, dexPath, pkgName, classLoader);
    }
}
