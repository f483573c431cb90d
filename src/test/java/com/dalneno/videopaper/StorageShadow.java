/*
 * Overrides Robolectric's external-storage calls on Environment with static synchronized versions
 * that lock on this class. Reading, making and setting the storage folder therefore never
 * interleave across threads. Each method only delegates to ShadowEnvironment; the shared lock is
 * all they add.
 */
package com.dalneno.videopaper;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Path;

/**
 * Test host only: the device's external storage is made and set one caller at a time.
 * Robolectric makes a test's folder on first use, also when the app first asks for its external
 * cache folder; when a worker thread of the app made it while the test set the one the app's
 * folders lie in (AppHost.newProcess), the worker's folder could win, and FileProvider then
 * refused the app's files.
 */
@Implements(Environment.class)
public class StorageShadow extends ShadowEnvironment {

    @Implementation
    protected static synchronized File getExternalStorageDirectory() {
        return ShadowEnvironment.getExternalStorageDirectory();
    }

    /** The app's external cache folder (getExternalCacheDir) lies in the storage, made the same way. */
    @Implementation
    protected static synchronized File[] buildExternalStorageAppCacheDirs(String packageName) {
        return ShadowEnvironment.buildExternalStorageAppCacheDirs(packageName);
    }

    /**
     * This uses the same lock as the getters. A test setting the folder waits for a worker
     * thread's first read, which makes a folder, to finish, and the reverse also holds.
     */
    public static synchronized void setExternalStorageDirectory(Path directory) {
        ShadowEnvironment.setExternalStorageDirectory(directory);
    }
}
