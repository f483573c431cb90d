package com.nd.hilauncherdev.dynamic.support;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * One class loader per plug-in file, so every screen and service of a plug-in sees the same
 * classes (and static state).
 */
public class ClassLoaderCache {

    private final Map<String, DexClassLoader> loaders = new HashMap<String, DexClassLoader>();

    /**
     * The loader of the plug-in file at dexPath, made on first use. Returns null when the file
     * does not exist, so callers find out the plug-in is missing.
     *
     * @param dexOptPath folder for the optimized dex; made when missing
     * @param libPath    folder of the plug-in's native libraries, or null
     * @param parent     parent loader; null uses the host app's loader
     */
    public synchronized DexClassLoader create(String dexPath, String dexOptPath, String libPath,
                                              ClassLoader parent) {
        DexClassLoader loader = loaders.get(dexPath);
        if (loader != null) {
            return loader;
        }
        if (dexPath == null || !new File(dexPath).isFile()) {
            return null;
        }
        if (dexOptPath != null) {
            new File(dexOptPath).mkdirs();
        }
        loader = new DexClassLoader(dexPath, dexOptPath, libPath,
                parent != null ? parent : ClassLoaderCache.class.getClassLoader());
        loaders.put(dexPath, loader);
        return loader;
    }

    /** Stores a loader made elsewhere for the file at dexPath, unless one is stored already. */
    public synchronized void register(String dexPath, DexClassLoader loader) {
        if (dexPath != null && loader != null && !loaders.containsKey(dexPath)) {
            loaders.put(dexPath, loader);
        }
    }

    /** Forgets the loader of dexPath; the next create makes a new one (e.g. after an upgrade). */
    public synchronized void release(String dexPath) {
        loaders.remove(dexPath);
    }
}
