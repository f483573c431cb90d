/*
 * Checks, in one Robolectric test, that the application built from the manifest has already wired
 * everything later code reads: the app context, the event delegate, the image loader and the
 * stored device flag.
 */
package com.dalneno.videopaper.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.service.plugin.EventBusTransfer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Guards app start: Robolectric creates VideopaperApplication from the manifest and runs its own
 * onCreate, which must leave behind what the corelib jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideopaperApplicationTest {

    @Test
    public void onCreateSetsUpWhatTheJobsUse() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof VideopaperApplication);
        assertSame(app, AppContext.getContext());
        assertTrue(EventManager.delegate instanceof EventBusTransfer);
        assertTrue(ImageLoader.getInstance().isInited());
        // The flag kept in preferences must equal the one DeviceUtils computes for this app, so
        // onCreate has to store it before any test code runs.
        assertEquals(DeviceUtils.getDeviceFlag(app), VideopaperPreferences.getInstance().getDeviceFlag());
    }
}
