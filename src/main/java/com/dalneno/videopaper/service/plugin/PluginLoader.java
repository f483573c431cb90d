/*
 * Finds, installs and loads the wallpaper plugin jar. Paths come from the plugin directory plus a
 * file name derived from the package, and each createClassLoader call builds a new loader.
 * initApplication creates the plugin's Application once per jar path and stores it in the shared
 * application manager, so later calls find it and skip creation. It does not install the jar
 * itself, so callers run the install step first, as VideoLauncher does.
 */
package com.dalneno.videopaper.service.plugin;

import android.app.Application;
import android.content.Context;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.service.VideoLauncher;
import com.nd.hilauncherdev.app.PluginApplicationManager;
import com.nd.hilauncherdev.dynamic.PluginActivityContext;
import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.util.PluginApplicationFactory;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;
import com.nd.hilauncherdev.framework.plugin.config.PluginDirType;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;

public class PluginLoader {
    /**
     * Reassigned on every initApplication call, together with appManager.
     */
    protected static PluginApplicationFactory appFactory;

    protected static PluginApplicationManager appManager;

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static String getPluginPath(String packageName) {
        return PluginDirType.MYPHONE_TYPE.getPath() + PluginErrorReporter.getPluginFileName(packageName);
    }

    /**
     * pkgName only selects the jar path; the dex output and library directories always use
     * VIDEOPAPER_PLUGIN_PKG. Each call returns a new loader, and nothing caches it.
     */
    public static ClassLoader createClassLoader(String pkgName) {
        String pluginPath = getPluginPath(pkgName);
        return PluginActivityContext.createClassLoader(
                pluginPath,
                PluginErrorReporter.getDexOutputPath(getContext(), VideoLauncher.VIDEOPAPER_PLUGIN_PKG),
                PluginErrorReporter.getLibraryPath(getContext(), VideoLauncher.VIDEOPAPER_PLUGIN_PKG),
                null);
    }

    /**
     * Synchronized, so callers of this method cannot both see the jar as missing and install it
     * twice at once.
     */
    public static synchronized void ensurePluginInstalled() {
        if (!isPluginInstalled()) {
            PluginErrorReporter.installPlugin(getContext(), PluginDirType.MYPHONE_TYPE, VideoLauncher.VIDEOPAPER_PLUGIN_PKG,
                    VideoLauncher.VIDEOPAPER_PLUGIN_PKG + ".jar", null);
        }
    }

    public static boolean isPluginInstalled() {
        return PluginFileUtil.isPluginExists(getContext(),
                PluginDirType.MYPHONE_TYPE.getPath(), VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
    }

    public static void initApplication(String applicationClassName) {
        String path = getPluginPath(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);

        DexClassLoader mClassLoader = PluginActivityContext.createClassLoader(
                path,
                PluginErrorReporter.getDexOutputPath(getContext(), VideoLauncher.VIDEOPAPER_PLUGIN_PKG),
                PluginErrorReporter.getLibraryPath(getContext(), VideoLauncher.VIDEOPAPER_PLUGIN_PKG), null);

        appFactory = new PluginApplicationFactory();
        appManager = PluginApplicationManager.getInstance();

        try {
            PluginActivityContext pluginActivityContext = new PluginActivityContext(getContext(), 0,
                    path, VideoLauncher.VIDEOPAPER_PLUGIN_PKG, mClassLoader);

            // The jar path is the cache key; a second call with the same path gets the stored
            // Application back.
            Application application = appManager.getApplication(path);
            // Creates an Application only when none is cached and a non-empty class name is given.
            // With a null or empty name, nothing is created or cached.
            if (application == null && applicationClassName != null && !"".equals(applicationClassName)) {
                application = (Application) appFactory.createApplication(mClassLoader, applicationClassName,
                        pluginActivityContext);
                // Caching here is what makes repeated engine creation reuse one plugin
                // Application.
                appManager.putApplication(path, application);
            }
        } catch (PluginLoadException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
