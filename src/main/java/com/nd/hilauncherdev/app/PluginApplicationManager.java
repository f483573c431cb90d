/*
 * A single process-wide instance maps plug-in file paths to their Application objects. Both
 * methods synchronize on it, so lookups and stores from different threads see one map.
 */
package com.nd.hilauncherdev.app;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the Application object of each loaded plug-in, by plug-in file path, so it is created
 * once per process.
 */
public class PluginApplicationManager {

    private static final PluginApplicationManager instance = new PluginApplicationManager();

    /**
     * Keyed by dexPath; a later put for the same path replaces the earlier Application.
     */
    private final Map<String, Application> applications = new HashMap<String, Application>();

    public static PluginApplicationManager getInstance() {
        return instance;
    }

    private PluginApplicationManager() {
    }

    /** The Application created for the plug-in at dexPath, or null. */
    public synchronized Application getApplication(String dexPath) {
        return applications.get(dexPath);
    }

    public synchronized void putApplication(String dexPath, Application application) {
        // Null is never stored, so a null from getApplication means nothing was put for that path.
        if (application != null) {
            applications.put(dexPath, application);
        }
    }
}
