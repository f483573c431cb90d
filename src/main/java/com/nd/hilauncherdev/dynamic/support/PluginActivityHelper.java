package com.nd.hilauncherdev.dynamic.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.model.PluginHolder;
import com.nd.hilauncherdev.dynamic.util.PluginApplicationFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Runs a plug-in Activity object inside a host proxy Activity: the plug-in object takes over the
 * proxy's window and system state, uses the plug-in context as its base context, and gets its
 * lifecycle calls from the proxy.
 */
public class PluginActivityHelper extends PluginApplicationFactory {

    /**
     * Copies the proxy's Activity state (window, token, intent, ...) into the plug-in Activity,
     * then points it at the plug-in context and, when given, the plug-in Application.
     *
     * @param proxy         the host Activity showing the plug-in
     * @param activityClass the plug-in Activity class
     * @param target        a new instance of activityClass
     * @param application   the plug-in Application, or null to keep the host's
     * @param pluginContext the plug-in Context
     * @param pkgName       the plug-in package (for messages)
     */
    public void initActivity(Activity proxy, Class<?> activityClass, Object target, Object application,
                             Context pluginContext, String pkgName) throws PluginLoadException {
        try {
            copyFields(Activity.class, proxy, target);
            copyFields(ContextThemeWrapper.class, proxy, target);
            copyFields(ContextWrapper.class, proxy, target);
            setField(ContextWrapper.class, target, "mBase", pluginContext);
            // Resources and theme are read again from the plug-in context.
            setField(ContextThemeWrapper.class, target, "mResources", null);
            setField(ContextThemeWrapper.class, target, "mTheme", null);
            if (application instanceof Application) {
                setField(Activity.class, target, "mApplication", application);
            }
        } catch (Exception e) {
            throw new PluginLoadException(PluginLoadException.ERROR_INIT,
                    "Cannot attach " + activityClass.getName() + " of " + pkgName, e);
        }
    }

    /** Runs onCreate(Bundle) of the plug-in Activity in the holder. */
    public void performCreate(PluginHolder holder, Bundle savedInstanceState) throws PluginLoadException {
        invoke(holder, "onCreate", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    /**
     * Runs a lifecycle method without arguments (onStart, onResume, onPause, onStop, onDestroy)
     * of the plug-in Activity in the holder; nothing happens when the holder is empty.
     */
    public void performLifecycle(PluginHolder holder, String method) throws PluginLoadException {
        invoke(holder, method, new Class<?>[0]);
    }

    /** Hands a result the proxy received on to onActivityResult of the plug-in Activity in the holder. */
    public void performActivityResult(PluginHolder holder, int requestCode, int resultCode, Intent data)
            throws PluginLoadException {
        invoke(holder, "onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    private static void invoke(PluginHolder holder, String name, Class<?>[] types, Object... args)
            throws PluginLoadException {
        if (holder == null || holder.getInstance() == null) {
            return;
        }
        Object target = holder.getInstance();
        try {
            Method method = findMethod(target.getClass(), name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (Exception e) {
            throw new PluginLoadException(PluginLoadException.ERROR_INIT,
                    name + " of " + target.getClass().getName() + " failed", e);
        }
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static void copyFields(Class<?> declaringClass, Object from, Object to) throws IllegalAccessException {
        for (Field field : declaringClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            field.set(to, field.get(from));
        }
    }

    private static void setField(Class<?> declaringClass, Object target, String name, Object value) {
        try {
            Field field = declaringClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            // Not every Android version has the field.
            e.printStackTrace();
        }
    }
}
