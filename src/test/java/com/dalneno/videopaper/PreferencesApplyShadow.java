/*
 * Robolectric shadow, bound by class name to the framework's hidden preferences editor. It
 * replaces apply with a call to the real editor's commit, so each write happens at once on the
 * caller's thread and nothing is left in a queue.
 */
package com.dalneno.videopaper;

import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test host only: a preferences editor's apply writes as commit does, on the calling thread.
 * Robolectric's own apply queues the write and then waits for it; when a worker thread of an
 * earlier test applies while Robolectric clears the write queue between tests, that wait never
 * ends and every later writer of the same preferences hangs.
 */
@Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
public class PreferencesApplyShadow {

    /**
     * Robolectric injects the real editor being shadowed here, so commit writes the same pending
     * edits that apply was called on.
     */
    @RealObject
    private SharedPreferences.Editor editor;

    @Implementation
    protected void apply() {
        editor.commit();
    }
}
