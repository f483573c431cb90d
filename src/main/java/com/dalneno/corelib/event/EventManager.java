/*
 * Name-keyed publish/subscribe within one process. Listeners are kept per event name in one map
 * that register, unregister and publish guard with the instance lock. publish copies that name's
 * list under the lock, posts one main-thread call per listener through AppContext.post, and then
 * hands the event to the static delegate. A listener removed after the copy is taken can still get
 * that one event.
 */
package com.dalneno.corelib.event;

import android.os.Bundle;

import com.dalneno.corelib.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by name inside the app. Listeners are called on the main thread; {@link #delegate}, when
 * set, gets every published event as well (the plug-in side).
 */
public class EventManager {

    /** Hands events on beyond this process's listeners. */
    public interface EventPublisher {
        void publishEvent(String eventName, Bundle eventData, boolean alertMode);
    }

    /**
     * Null means events reach only this process's listeners.
     */
    public static EventPublisher delegate;

    private static final EventManager instance = new EventManager();

    /**
     * Maps an event name to its listeners in registration order. unregister drops lists that
     * become empty, so every key present has at least one listener.
     */
    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    public static EventManager getInstance() {
        return instance;
    }

    public synchronized void register(String eventName, EventListener listener) {
        List<EventListener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(eventName, list);
        }
        // Registering the same listener twice for one name changes nothing, so it is called once
        // per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String eventName, EventListener listener) {
        List<EventListener> list = listeners.get(eventName);
        if (list == null) {
            return;
        }
        list.remove(listener);
        // Removes the name once its last listener is gone, so the map keeps no empty lists.
        if (list.isEmpty()) {
            listeners.remove(eventName);
        }
    }

    /**
     * The same as publish with alertMode false.
     */
    public void post(String eventName, Bundle data) {
        publish(eventName, data, false);
    }

    /** Calls this process's listeners for the event and hands it to the delegate. */
    public void publish(final String eventName, final Bundle data, boolean alertMode) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(eventName);
            // The copy lets onEvent register or unregister without changing the list being walked,
            // and the callbacks run outside the lock.
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(list);
        }
        for (final EventListener listener : targets) {
            // Each listener gets its own posted Runnable, and all of them receive the same Bundle
            // instance.
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(eventName, data);
                }
            });
        }
        if (delegate != null) {
            // A failing delegate is printed and swallowed, so publish never throws for it; the
            // local listeners have already been queued by then.
            try {
                delegate.publishEvent(eventName, data, alertMode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
