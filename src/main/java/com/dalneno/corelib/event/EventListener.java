/*
 * Callback interface that EventManager calls on the main thread, once for each event name the
 * listener is registered for.
 */
package com.dalneno.corelib.event;

import android.os.Bundle;

/**
 * Receives the events it is registered for with EventManager.
 */
public interface EventListener {
    void onEvent(String eventName, Bundle data);
}
