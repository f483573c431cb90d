/*
 * Replaces an ActivityGroup's manager by writing its private field through reflection. Any
 * failure, such as the field not existing, is only printed and leaves the group's own manager in
 * place.
 */
package com.nd.hilauncherdev.common.util;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;

import java.lang.reflect.Field;

/**
 * Makes an ActivityGroup use a given LocalActivityManager, so the group's own lifecycle reaches
 * the Activities that manager embeds.
 */
public class LocalActivityBinder {

    public static void bind(ActivityGroup group, LocalActivityManager manager) {
        try {
            Field field = ActivityGroup.class.getDeclaredField("mLocalActivityManager");
            field.setAccessible(true);
            field.set(group, manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
