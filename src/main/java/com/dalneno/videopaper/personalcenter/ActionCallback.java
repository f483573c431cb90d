/*
 * Callback with a single no-argument method, onAction, for callers to run.
 */
package com.dalneno.videopaper.personalcenter;

public interface ActionCallback {
    void onAction();
}
