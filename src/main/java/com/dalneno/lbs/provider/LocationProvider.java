/*
 * LocationClient drives this contract: init hands over keys, setListener names the receiver, and
 * start and stop bracket the updates.
 */
package com.dalneno.lbs.provider;

import android.content.Context;

import com.dalneno.lbs.LocationClient;

/**
 * A source of locations for LocationClient; ProviderFactory picks one from LocationOption.
 */
public interface LocationProvider {

    void init(Context context, String appKey, String token);

    void setListener(LocationClient.LocationListener2 listener);

    void start();

    void stop();

    void requestLocation();
}
