/*
 * Pairs a one-shot lookup with a list of waiting callbacks. deliver adds its callback to
 * listeners, runs locate on the calling thread, compares the country with lastCountry, and posts a
 * LocationNotifier carrying the result to the main-thread handler. locate only reads cached fixes
 * and never requests a new one, so its result is only as fresh as the last time the system
 * located. The singleton holds the application context and a Config built once.
 */
package com.dalneno.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is: the last location the system knows (network first, then GPS), with
 * its country and city from Geocoder; without one, the country of the device's locale. Each
 * {@link #deliver(LocationCallback)} looks it up once and tells the waiting callbacks on the main
 * thread (see LocationNotifier).
 */
public class LocationClient {

    /** Where a result came from. */
    public static final int SOURCE_NETWORK = 1;
    public static final int SOURCE_GPS = 2;
    public static final int SOURCE_LOCALE = 3;

    /** One location. */
    public static class LocationResult {
        public double latitude;
        public double longitude;
        /** ISO country code, e.g. "CN"; null when unknown. */
        public String countryCode;
        public String city;
        /** One of the SOURCE_ values. */
        public int source;
    }

    /** The keys the location server calls carry (ServerHttp's headers PID and ChannelID). */
    public static class Config {
        private final String productId;
        private final String channelId;

        Config(String productId, String channelId) {
            this.productId = productId;
            this.channelId = channelId;
        }

        public String getProductId() {
            return productId;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    private static LocationClient instance;

    /** Callbacks waiting for the next result; LocationNotifier empties it after telling them. */
    final ArrayList<LocationCallback> listeners = new ArrayList<LocationCallback>();

    private final Context context;
    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Country of the last result that had one. Results without a code do not reset it, so each
     * lookup is compared with the last known country.
     */
    private String lastCountry;

    public static synchronized LocationClient getInstance(Context context) {
        if (instance == null) {
            instance = new LocationClient(context.getApplicationContext());
        }
        return instance;
    }

    private LocationClient(Context context) {
        this.context = context;
        // Built once per process from AppConstants.APP_ID and the channel found for this package;
        // it does not change afterwards.
        this.config = new Config(AppConstants.APP_ID,
                DeviceUtils.getChannel(context, context.getPackageName()));
    }

    /** The app's product id and channel. */
    public Config getConfig() {
        return config;
    }

    /**
     * Looks the location up and tells the callback (and any other waiting one) on the main thread.
     * Blocks while Geocoder looks the address up: call it off the main thread.
     */
    public void deliver(LocationCallback callback) {
        // listeners has its own lock, separate from the lock on this that guards lastCountry.
        synchronized (listeners) {
            // A callback already waiting is listed only once, so one notifier run tells it once.
            if (callback != null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
        LocationResult result = locate();
        String oldCountry;
        boolean changed;
        synchronized (this) {
            oldCountry = lastCountry;
            // Example: lastCountry "CN" with result "US" gives changed true and oldCountry "CN". A
            // result with no code gives false and keeps "CN". The first coded result "CN" gives
            // true with oldCountry null.
            changed = !TextUtils.isEmpty(result.countryCode)
                    && !result.countryCode.equals(lastCountry);
            if (!TextUtils.isEmpty(result.countryCode)) {
                lastCountry = result.countryCode;
            }
        }
        // The notifier gets its own copies of the result and the old country, so later deliver
        // calls cannot change what this one reports.
        handler.post(new LocationNotifier(this, result, changed, oldCountry));
    }

    @SuppressLint("MissingPermission")
    private LocationResult locate() {
        LocationResult result = new LocationResult();
        Location location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                // source is set after each read, so it names the last provider asked. When both
                // reads give null, it is overwritten with SOURCE_LOCALE below.
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                result.source = SOURCE_NETWORK;
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    result.source = SOURCE_GPS;
                }
            } catch (Exception e) {
                // No location permission, or no such provider.
                e.printStackTrace();
            }
        }
        if (location != null) {
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
            // Reverse geocoding blocks here, which is why deliver must run off the main thread.
            if (Geocoder.isPresent()) {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(result.latitude, result.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        result.countryCode = addresses.get(0).getCountryCode();
                        result.city = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            result.source = SOURCE_LOCALE;
        }
        // Also reached when a fix exists but Geocoder gave no country. source then stays NETWORK
        // or GPS, while the country comes from the locale.
        if (TextUtils.isEmpty(result.countryCode)) {
            String country = Locale.getDefault().getCountry();
            // A locale with no region leaves countryCode null rather than an empty string.
            result.countryCode = TextUtils.isEmpty(country) ? null : country;
        }
        return result;
    }
}
