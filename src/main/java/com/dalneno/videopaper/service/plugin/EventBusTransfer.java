/*
 * Implements the event manager's publisher hook by passing each event unchanged to the plugin
 * through the reflection bridge.
 */
package com.dalneno.videopaper.service.plugin;

import android.os.Bundle;

import com.dalneno.corelib.event.EventManager;

public class EventBusTransfer implements EventManager.EventPublisher {

    @Override
    public void publishEvent(String eventName, Bundle eventData, boolean alertMode) {
        PluginReflectBridge.publishEvent(eventName, eventData, alertMode);
    }
}
