package com.dalneno.videopaper;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Test host only: the device's geocoding service. Robolectric's own Geocoder shadow answers only
 * the instance a test configured, while the app makes a new Geocoder for each look-up; this one
 * answers every instance with the addresses the host set.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    private static final List<Address> addresses = new ArrayList<Address>();
    /** The thread of the last look-up. */
    public static volatile Thread lookUpThread;

    /** The address every look-up finds from now on. */
    public static void answer(Address address) {
        addresses.clear();
        addresses.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        lookUpThread = Thread.currentThread();
        return new ArrayList<Address>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses.clear();
        lookUpThread = null;
    }
}
