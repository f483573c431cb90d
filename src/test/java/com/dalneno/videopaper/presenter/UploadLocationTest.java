package com.dalneno.videopaper.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.dalneno.lbs.model.LocationInfo;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.GeocoderShadow;
import com.dalneno.videopaper.activity.UploadComposeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The compose screen locates the upload while it is in front: the city and its code come
 * with the coordinates, looked up off the main thread, and the location is released when the
 * screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLocationTest {

    @Test
    public void composeGetsTheCityAndItsCodeAndReleasesTheLocationOnPause() throws Exception {
        AppHost.locationFix(30.27, 120.15, "Hangzhou", "310000", "CN");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadComposeActivity.class)
                .putExtra(UploadComposeActivity.EXTRA_DATA_SOURCE, AppHost.phoneVideo("v1.mp4", null));
        ActivityController<UploadComposeActivity> compose = Robolectric.buildActivity(UploadComposeActivity.class, intent).setup();

        AppHost.waitUntil("the location is delivered", () -> ReflectionHelpers.getField(compose.get(), "locationInfo") != null);
        // The geocoder's network look-up does not hold up the screen.
        assertNotSame(Looper.getMainLooper().getThread(), GeocoderShadow.lookUpThread);
        LocationInfo location = ReflectionHelpers.getField(compose.get(), "locationInfo");
        assertEquals("Hangzhou", location.city);
        assertEquals("310000", location.getCityCode());
        assertEquals(30.27, location.getLatitude(), 1e-6);
        LocationManager manager = (LocationManager) compose.get().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(!shadowOf(manager).getLocationUpdateListeners().isEmpty());

        compose.pause();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
