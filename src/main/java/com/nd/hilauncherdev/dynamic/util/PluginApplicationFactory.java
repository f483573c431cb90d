package com.nd.hilauncherdev.dynamic.util;

import android.app.Application;
import android.content.Context;

import com.nd.hilauncherdev.dynamic.PluginLoadException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates a plug-in's Application object.
 */
public class PluginApplicationFactory {

    /**
     * Loads className with the plug-in's loader, attaches the instance to the plug-in context and
     * runs its onCreate.
     *
     * @return the Application (typed Object; callers cast it)
     * @throws PluginLoadException when classLoader is null or the object cannot be attached
     */
    public Object createApplication(ClassLoader classLoader, String className, Context pluginContext)
            throws PluginLoadException, ClassNotFoundException, NoSuchMethodException,
            InstantiationException, IllegalAccessException, InvocationTargetException {
        if (classLoader == null) {
            throw new PluginLoadException(PluginLoadException.ERROR_NO_CLASS_LOADER,
                    "No class loader for " + className);
        }
        Class<?> appClass = classLoader.loadClass(className);
        Application application = (Application) appClass.getConstructor().newInstance();
        // Application.attach(Context) is hidden; it sets the base context as the system does.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, pluginContext);
        application.onCreate();
        return application;
    }
}
