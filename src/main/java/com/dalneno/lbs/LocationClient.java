/*
 * Front for a LocationProvider that ProviderFactory picks from the options at create time. Callers
 * create it with non-null options, set the auth keys and a listener, then start and stop it. The
 * other methods forward to that provider.
 */
package com.dalneno.lbs;

import android.content.Context;

import com.dalneno.lbs.model.LocationInfo;
import com.dalneno.lbs.provider.LocationProvider;

public class LocationClient {

    public interface LocationListener2 {
        void onReceiveLocation(LocationInfo locationInfo);
    }

    private LocationProvider provider;

    /**
     * Private, so a client only exists with its provider set by create.
     */
    private LocationClient() {
    }

    public static LocationClient create(Context context, LocationOption options) {
        if (options == null) {
            throw new IllegalArgumentException("Location configuration is must not null!");
        }
        LocationClient client = new LocationClient();
        client.provider = ProviderFactory.createProvider(context, options);
        return client;
    }

    public void start() {
        this.provider.start();
    }

    public void stop() {
        this.provider.stop();
    }

    /**
     * Releases the location: the provider stops delivering.
     */
    public void destroy() {
        // Calls provider.stop, the same as stop().
        this.provider.stop();
    }

    public void setAuthKeys(Context context, String appKey, String token) {
        this.provider.init(context, appKey, token);
    }

    public void setLocationListener(LocationListener2 listener) {
        this.provider.setListener(listener);
    }
}
