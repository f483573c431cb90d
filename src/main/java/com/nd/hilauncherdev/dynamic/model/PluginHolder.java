/*
 * Plain mutable pair whose fields start null. The setters accept any values, and nothing ties the
 * instance to pluginClass.
 */
package com.nd.hilauncherdev.dynamic.model;

/**
 * A plug-in object (Activity or Service) created by a host proxy, and its class.
 */
public class PluginHolder {
    private Object instance;
    private Class<?> pluginClass;

    public Object getInstance() {
        return instance;
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public Class<?> getPluginClass() {
        return pluginClass;
    }

    public void setPluginClass(Class<?> pluginClass) {
        this.pluginClass = pluginClass;
    }
}
