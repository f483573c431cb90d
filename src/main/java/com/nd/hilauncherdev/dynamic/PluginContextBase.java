/*
 * Wraps the host context as a ContextThemeWrapper but replaces what plug-in code looks up: the
 * class loader passed in, an AssetManager opened on the plug-in file, Resources built over it with
 * the host's display metrics and configuration, and a lazily made theme. The constructor does all
 * the loading, so a constructed object always has its loader, assets and resources. Start and bind
 * calls go to three abstract methods that the subclass implements.
 */
package com.nd.hilauncherdev.dynamic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

/**
 * Context of plug-in code running in the host: classes come from the plug-in's class loader and
 * resources from the plug-in file, and requests to start Activities and Services or to bind
 * Services are handed to the subclass, which sends them to the host's proxies.
 */
public abstract class PluginContextBase extends ContextThemeWrapper {

    /** The host app's context. */
    protected final Context hostContext;
    /** Path of the plug-in file. */
    protected final String dexPath;
    /** Package name of the plug-in. */
    protected final String pkgName;

    private final DexClassLoader classLoader;
    private final AssetManager assets;
    private final Resources resources;
    private final int theme;
    /**
     * Made on the first getTheme call from the plug-in's Resources, not the host's, so styles
     * resolve against the plug-in file.
     */
    private Resources.Theme pluginTheme;

    /**
     * @param base     the host app's context
     * @param theme    theme of the plug-in's resources, 0 for the default
     * @throws PluginLoadException when classLoader is null or the file's resources cannot be read
     */
    public PluginContextBase(Context base, int theme, String dexPath, String pkgName,
                             DexClassLoader classLoader) throws PluginLoadException {
        // Java requires super to come first, so the base and theme are set on the wrapper before
        // the class loader is checked.
        super(base, theme);
        // Checked before any reflection, so a missing loader gives ERROR_NO_CLASS_LOADER rather
        // than a resources error.
        if (classLoader == null) {
            throw new PluginLoadException(PluginLoadException.ERROR_NO_CLASS_LOADER,
                    "No class loader for " + dexPath);
        }
        this.hostContext = base;
        this.dexPath = dexPath;
        this.pkgName = pkgName;
        this.classLoader = classLoader;
        this.theme = theme;
        try {
            // AssetManager.addAssetPath is hidden; it is the way to open another file's resources.
            AssetManager am = AssetManager.class.newInstance();
            // addAssetPath is looked up and invoked by reflection, and the AssetManager itself
            // comes from Class.newInstance; a failure in any of these steps lands in the catch
            // below.
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(am, dexPath);
            // The host's metrics and configuration give the plug-in resources the same density,
            // screen size and locale as the host.
            Resources host = base.getResources();
            this.assets = am;
            this.resources = new Resources(am, host.getDisplayMetrics(), host.getConfiguration());
        } catch (Exception e) {
            // Every reflection or resource failure becomes ERROR_RESOURCES with the original
            // exception as cause, so the constructor throws only PluginLoadException.
            throw new PluginLoadException(PluginLoadException.ERROR_RESOURCES,
                    "Cannot read the resources of " + dexPath, e);
        }
    }

    /** Starts the plug-in Activity the intent names (called instead of starting it directly). */
    public abstract void redirectStartActivity(Intent intent, int requestCode, boolean isExplicit);

    /** Starts the plug-in Service the intent names. */
    public abstract ComponentName redirectStartService(Intent intent);

    /** Binds the plug-in Service the intent names. */
    public abstract boolean redirectBindService(Intent intent);

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public AssetManager getAssets() {
        return assets;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        if (pluginTheme == null) {
            pluginTheme = resources.newTheme();
            // A theme of 0 falls back to the platform's light DeviceDefault theme; passing force
            // true lets the style's values override any already set.
            pluginTheme.applyStyle(theme != 0 ? theme : android.R.style.Theme_DeviceDefault_Light, true);
        }
        return pluginTheme;
    }

    @Override
    public void startActivity(Intent intent) {
        // requestCode -1 marks a start that wants no result. isExplicit is true only when the
        // intent names a component, so an action-only intent gives false.
        redirectStartActivity(intent, -1, intent.getComponent() != null);
    }

    @Override
    public ComponentName startService(Intent service) {
        return redirectStartService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return redirectBindService(service);
    }
}
