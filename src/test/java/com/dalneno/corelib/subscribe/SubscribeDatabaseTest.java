/*
 * Exercises SubscribeDatabase through its SubscribeStore interface: add, getAll, getByVideoId,
 * isSubscribed and removeByVideoId, on rows built by video(). It checks that duplicate adds keep
 * the first row and that removal touches only the named video.
 */
package com.dalneno.corelib.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalneno.corelib.model.Subscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Guards the subscription pool kept in SQLite: subscribing a video twice keeps one row, and
 * unsubscribing removes the video's row. BaseDataBase is a process-wide singleton that keeps the
 * first test's database, so each test uses video ids of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeDatabaseTest {

    /**
     * The singleton is shared by every test in the process, so rows added here outlive the test.
     */
    private final SubscribeStore store = SubscribeDatabase.getInstance();

    @Test
    public void addSkipsAVideoAlreadySubscribed() {
        store.add(video("7", "first"));
        store.add(video("7", "second"));

        int rows = 0;
        for (Subscription item : store.getAll()) {
            rows += "7".equals(item.videoId) ? 1 : 0;
        }
        assertEquals(1, rows);
        // The second add left the row untouched: a duplicate videoId is skipped, not written over.
        assertEquals("first", store.getByVideoId("7").videoTitle);
    }

    @Test
    public void removeByVideoIdDropsOnlyThatVideo() {
        store.add(video("21", "kept"));
        store.add(video("22", "dropped"));

        // removeByVideoId returns true when it deleted that video's row.
        assertTrue(store.removeByVideoId("22"));

        assertFalse(store.isSubscribed("22"));
        assertNull(store.getByVideoId("22"));
        assertEquals("kept", store.getByVideoId("21").videoTitle);
    }

    private static Subscription video(String videoId, String title) {
        Subscription item = new Subscription();
        item.videoId = videoId;
        // Only id, address and title are set; the address is built from the id so each row's
        // differs.
        item.videoUrl = "http://example/v" + videoId + ".mp4";
        item.videoTitle = title;
        return item;
    }
}
