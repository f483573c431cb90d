/*
 * Single-method callback that callers implement to run an action without arguments.
 */
package com.dalneno.corelib.recyclerview;

public interface ActionCallback {
    void onAction();
}
