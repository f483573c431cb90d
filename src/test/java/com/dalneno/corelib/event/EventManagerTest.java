/*
 * Checks EventManager's delivery to registered listeners and to its static delegate. The delegate
 * field is global, so it is saved when the test object is built and put back after each test. One
 * test posts from a worker thread and then drains the main looper to see where listeners run.
 * Another captures the delegate's calls to see which events and alert flags reach it. A third
 * installs a throwing delegate to check that listeners still get the post.
 */
package com.dalneno.corelib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Guards event delivery inside the app: listeners get posted events on the main thread, and the
 * delegate (the plug-in side) gets every published event, a failing one not breaking the post.
 */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    /**
     * Saved per test instance, before any test changes it.
     */
    private final EventManager.EventPublisher appDelegate = EventManager.delegate;

    @After
    public void restoreDelegate() {
        EventManager.delegate = appDelegate;
    }

    @Test
    public void postFromWorkerReachesListenerOnMainLooper() throws Exception {
        final List<Thread> calls = new ArrayList<Thread>();
        final Bundle data = new Bundle();
        EventManager.getInstance().register("test.delivered", new EventListener() {
            @Override
            public void onEvent(String eventName, Bundle received) {
                assertSame(data, received);
                calls.add(Thread.currentThread());
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().post("test.delivered", data);
                // A second event, with no listener for it, must not reach this listener.
                EventManager.getInstance().post("test.other", data);
            }
        });
        worker.start();
        worker.join();
        // Nothing is delivered before the main looper runs, so a post from the worker only queues
        // the call.
        assertEquals(0, calls.size());

        // Running the queued main-looper tasks delivers the event.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        // The single call ran on the main looper's thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), calls.get(0));
    }

    @Test
    public void delegateGetsPublishedEvents() {
        final List<String> published = new ArrayList<String>();
        EventManager.delegate = new EventManager.EventPublisher() {
            @Override
            public void publishEvent(String eventName, Bundle eventData, boolean alertMode) {
                published.add(eventName + ":" + alertMode);
            }
        };

        EventManager.getInstance().post("test.posted", null);
        // post reaches the delegate with alertMode false; publish passes its own flag through.
        EventManager.getInstance().publish("test.alert", null, true);

        // The names arrive in the order of the calls.
        assertEquals("[test.posted:false, test.alert:true]", published.toString());
    }

    @Test
    public void failingDelegateDoesNotBreakPost() {
        final List<String> received = new ArrayList<String>();
        EventManager.getInstance().register("test.failing", new EventListener() {
            @Override
            public void onEvent(String eventName, Bundle data) {
                received.add(eventName);
            }
        });
        // Set after registering, so the listener is in place when the delegate throws.
        EventManager.delegate = new EventManager.EventPublisher() {
            @Override
            public void publishEvent(String eventName, Bundle eventData, boolean alertMode) {
                throw new IllegalStateException("plug-in gone");
            }
        };

        EventManager.getInstance().post("test.failing", null);

        // The listener still got the event although the delegate threw, and the exception did not
        // reach the test.
        assertEquals("[test.failing]", received.toString());
    }
}
