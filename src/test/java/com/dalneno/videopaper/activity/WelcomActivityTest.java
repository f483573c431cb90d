/*
 * Runs WelcomActivity against the test server and checks when it hands over to MainActivity. On a
 * first start the guide view is shown and holds the handover past the ad time limit until it is
 * tapped. The tap also records the guide flag in SharedPrefsHelper. With the flag set beforehand,
 * the splash moves on by itself. waitForMain is the shared check on the started intent and on the
 * splash finishing.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WithServer;
import com.dalneno.videopaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash hands over to the main screen: WelcomActivity shows the one-time guide on the first
 * start and, once it is tapped (or when it was seen before), finds no splash ad and starts
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest extends WithServer {

    @Test
    public void firstStartWaitsOnTheGuideAndATapStartsMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        View guide = welcome.findViewById(R.id.welcome_ugc_guide_container);
        // Runs one second past AD_MAX_TIME_MS, so what holds the handover is the guide and not a
        // pending ad timeout.
        AppHost.runFor(WelcomActivity.AD_MAX_TIME_MS + 1000);

        assertEquals(View.VISIBLE, guide.getVisibility());
        // peek does not consume the intent; null means nothing has been started yet.
        assertNull(shadowOf(app).peekNextStartedActivity());

        guide.performClick();
        waitForMain(app, welcome);

        assertEquals(View.GONE, guide.getVisibility());
        // The flag written here is the one the second test sets by hand to skip the guide.
        assertTrue(SharedPrefsHelper.hasFlag(WelcomActivity.TAG_UGC_GUIDE_SHOWN));
    }

    @Test
    public void guideSeenBeforeGoesStraightToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the flag is already in place when setup runs.
        SharedPrefsHelper.setFlag(WelcomActivity.TAG_UGC_GUIDE_SHOWN);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();

        waitForMain(app, welcome);

        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_ugc_guide_container).getVisibility());
    }

    /** Waits until the splash started MainActivity, with the extras it sets, and finished. */
    private static void waitForMain(final Application app, WelcomActivity welcome) throws Exception {
        // peek inside the wait leaves the intent queued for the next line to take.
        AppHost.waitUntil("an activity is started", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // hasShowAd is passed as true on both paths tested here.
        assertTrue(next.getBooleanExtra("hasShowAd", false));
        // The splash finishes itself once it has started main.
        assertTrue(welcome.isFinishing());
    }
}
