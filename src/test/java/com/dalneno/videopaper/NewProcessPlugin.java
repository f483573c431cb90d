/*
 * Robolectric lifecycle plugin that runs as each test's application state is set up. It reads the
 * EventManager singleton's private listeners map by reflection and empties it while holding the
 * singleton's monitor, so the clear is serialized with any code synchronized on that instance.
 */
package com.dalneno.videopaper;

import com.dalneno.corelib.event.EventManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Test host only: each test's app starts with no event listeners, as a new process does. The
 * activities of earlier tests are never destroyed here, so they would stay registered with the
 * app's EventManager and answer this test's events (a MainActivity refreshing its Me tab, say),
 * with posts that could run after this test ended.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Map<?, ?> listeners = ReflectionHelpers.getField(EventManager.getInstance(), "listeners");
        synchronized (EventManager.getInstance()) {
            listeners.clear();
        }
    }
}
