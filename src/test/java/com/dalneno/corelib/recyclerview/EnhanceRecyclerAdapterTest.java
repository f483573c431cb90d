/*
 * Drives EnhanceRecyclerAdapter through a subclass whose loadInBackground hands out queued
 * PagedList results, optionally held on a latch. Every error code the load listener reports is
 * recorded. Each test queues results, calls refresh or loadNextPage, then pumps the main looper
 * with finish until the adapter stops loading. It then checks the page number, the item count and
 * the codes seen.
 */
package com.dalneno.corelib.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dalneno.corelib.api.http.PagedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Guards the paging rules every feed list rests on: one load at a time, a failed page asked
 * again, and an empty refresh clearing the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EnhanceRecyclerAdapterTest {

    private final Adapter adapter = new Adapter();
    /**
     * Both onLoadFinished and onLoadResult append here in arrival order, and the assertions
     * compare the list's string form.
     */
    private final List<Integer> errCodes = new ArrayList<Integer>();

    {
        adapter.setLoadStateListener(new LoadStateListener() {
            @Override
            public void onLoadStart(boolean append) {
            }

            @Override
            public void onLoadFinished(boolean noMoreData, int errCode) {
                errCodes.add(errCode);
            }

            @Override
            public void onLoadResult(boolean initial, boolean isEmpty, int errCode, String errMsg) {
                errCodes.add(errCode);
            }
        });
    }

    @Test
    public void secondLoadWhileOneRunsIsDroppedAndItsPageUndone() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // The latch holds the first load inside loadInBackground, so the loadNextPage call below
        // arrives while that load is still running.
        adapter.gate = gate;
        adapter.results.add(page(0, 20));

        adapter.refresh(null);
        adapter.loadNextPage(null);

        // The page is 1 from the refresh; the second call, made while loading, leaves the page
        // number where the refresh put it.
        assertEquals(1, adapter.getPage());
        gate.countDown();
        finish();
        // Only one background load ran, so the second call never reached loadInBackground and
        // consumed no queued result.
        assertEquals(1, adapter.calls);
        assertEquals(20, adapter.getItemCount());
        assertEquals("[0]", errCodes.toString());
    }

    @Test
    public void failedLoadRollsThePageBack() throws Exception {
        adapter.results.add(page(0, 20));
        adapter.refresh(null);
        finish();
        PagedList<String> failed = new PagedList<String>();
        // A page with result code 3 counts as failed, and 3 is the code the listener reports for
        // it.
        failed.getPageState().setResultCode(3);
        adapter.results.add(failed);

        adapter.loadNextPage(null);
        finish();

        // Page 1 and the first load's 20 items remain, because the failed second page is rolled
        // back instead of counted.
        assertEquals(1, adapter.getPage());
        assertEquals(20, adapter.getItemCount());
        assertEquals("[0, 3]", errCodes.toString());
    }

    @Test
    public void emptySuccessGivesMinusTenAndRefreshClears() throws Exception {
        adapter.results.add(page(0, 20));
        adapter.refresh(null);
        finish();
        // A successful page that carries no items.
        adapter.results.add(page(0, 0));

        adapter.refresh(null);
        finish();

        // The empty success is reported as -10. Because it came from a refresh, the earlier 20
        // items are cleared and the page drops back to 0.
        assertEquals("[0, -10]", errCodes.toString());
        assertTrue(adapter.isEmpty());
        assertEquals(0, adapter.getPage());
    }

    private static PagedList<String> page(int first, int count) {
        PagedList<String> list = new PagedList<String>();
        list.getPageState().setResultCode(0);
        for (int i = first; i < first + count; i++) {
            list.items.add("item" + i);
        }
        return list;
    }

    /** Runs the main looper until the load running in the background has been handled. */
    private void finish() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Polls with real sleeps because the load runs off the test thread; each idle runs the
        // main-thread callbacks it posted, and the 5-second bound stops a stuck load from hanging
        // the test.
        while (adapter.isLoading() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(adapter.isLoading());
    }

    private static class Adapter extends EnhanceRecyclerAdapter<String> {
        /**
         * Consumed front-first, one entry per background load; it is synchronized because the test
         * thread adds while the load thread removes.
         */
        final List<PagedList<String>> results = Collections.synchronizedList(new LinkedList<PagedList<String>>());
        volatile CountDownLatch gate;
        /**
         * Counts how often loadInBackground ran; volatile so the test thread sees the background
         * thread's increments.
         */
        volatile int calls;

        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected PagedList<String> loadInBackground(Bundle args) {
            calls++;
            try {
                if (gate != null) {
                    gate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // An interrupted wait yields a null result and leaves the queued page in place.
                return null;
            }
            return results.remove(0);
        }
    }
}
