package com.dalneno.lbs.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalneno.lbs.LocationClient;
import com.dalneno.lbs.LocationOption;
import com.dalneno.lbs.model.LocationInfo;

import java.util.List;

/**
 * Locations from the platform's LocationManager (network provider first, then GPS). With
 * LocationOption.isNeedAddress the city, its code and the country come from Geocoder, on a worker
 * thread, and the location is delivered on the main thread.
 */
public class SdkLocationProvider implements LocationProvider, LocationListener {

    private final Context context;
    private final LocationOption options;
    private LocationClient.LocationListener2 listener;
    final Handler handler = new Handler(Looper.getMainLooper());

    public SdkLocationProvider(Context context, LocationOption options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    @Override
    public void init(Context context, String appKey, String token) {
    }

    @Override
    public void setListener(LocationClient.LocationListener2 listener) {
        this.listener = listener;
    }

    /**
     * Delivers the last known location, when there is one, and asks for updates every
     * scanSpan ms, or for one location when scanSpan is 0.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        LocationManager manager = getManager();
        String provider = getProvider(manager);
        if (provider == null) {
            return;
        }
        requestLocation();
        try {
            if (options.getScanSpan() > 0) {
                manager.requestLocationUpdates(provider, options.getScanSpan(), 0, this, Looper.getMainLooper());
            } else {
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        LocationManager manager = getManager();
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    /** Delivers the last known location, when there is one. */
    @SuppressLint("MissingPermission")
    @Override
    public void requestLocation() {
        LocationManager manager = getManager();
        String provider = getProvider(manager);
        if (provider == null) {
            return;
        }
        try {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationInfo info = new LocationInfo();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        if (options.isNeedAddress() && Geocoder.isPresent()) {
            // The geocoder may look the address up over the network, so it runs on a worker
            // thread, and the location is then delivered on the main thread.
            new Thread(new AddressLookup(this, info)).start();
            return;
        }
        deliver(info);
    }

    /** Fills in the city, its code and the country. */
    final void lookUpAddress(LocationInfo info) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(info.latitude, info.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                info.city = addresses.get(0).getLocality();
                // The platform's geocoder names no city code of its own: the postal code of
                // the address stands for it.
                info.cityCode = addresses.get(0).getPostalCode();
                info.country = addresses.get(0).getCountryCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void deliver(LocationInfo info) {
        if (listener != null) {
            listener.onReceiveLocation(info);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private LocationManager getManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Looks the address up on the worker thread it is started on, then posts itself to the main
     * thread, where it delivers the location.
     */
    static final class AddressLookup implements Runnable {
        final SdkLocationProvider provider;
        final LocationInfo info;

        AddressLookup(SdkLocationProvider provider, LocationInfo info) {
            this.provider = provider;
            this.info = info;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                provider.deliver(info);
            } else {
                provider.lookUpAddress(info);
                provider.handler.post(this);
            }
        }
    }

    private static String getProvider(LocationManager manager) {
        if (manager == null) {
            return null;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }
}
