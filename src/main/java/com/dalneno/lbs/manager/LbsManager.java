package com.dalneno.lbs.manager;

import android.content.Context;

import com.dalneno.lbs.LocationClient;
import com.dalneno.lbs.LocationOption;
import com.dalneno.lbs.model.LocationInfo;

/**
 * Holds the app's one location client and the last location it delivered. The app starts it at
 * launch; the job of {@link com.dalneno.lbs.job.LocationJobManager} refreshes the location later.
 */
public class LbsManager {

    /** Mode value of the domestic build (AppModeUtils.MODE_DOMESTIC). */
    private static final int MODE_DOMESTIC = 0;

    private static LbsManager instance;

    private LocationClient client;
    private volatile LocationInfo location;

    private Context context;
    private String appId;
    private String channel;
    private int mode;

    public static synchronized LbsManager getInstance() {
        if (instance == null) {
            instance = new LbsManager();
        }
        return instance;
    }

    private LbsManager() {
    }

    /**
     * Starts locating: the last known location is delivered when the provider has one, and
     * a fresh one follows when it arrives. The domestic build (mode 0) locates through the
     * platform's LocationManager (provider 1), the other builds through provider 0, as
     * LocationPresenter chooses. Calling it again restarts the client with the new keys.
     *
     * @param appId   the app id, handed to the provider as its key
     * @param channel the distribution channel, handed to the provider as its token
     * @param mode    the build's mode (AppModeUtils.getMode())
     */
    public synchronized void start(Context context, String appId, String channel, int mode) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
        this.mode = mode;
        if (client != null) {
            client.stop();
        }
        LocationOption option = new LocationOption.Builder()
                .setProvider(mode == MODE_DOMESTIC ? 1 : 0)
                .setNeedAddress(true)
                .setScanSpan(0)
                .build();
        client = LocationClient.create(this.context, option);
        client.setAuthKeys(this.context, appId, channel);
        client.setLocationListener(new LocationSaver(this));
        client.start();
    }

    /**
     * Starts the client again with the keys of the last {@link #start}; does nothing before it.
     */
    public synchronized void refresh() {
        if (context != null) {
            start(context, appId, channel, mode);
        }
    }

    /** Stops location updates; the last location is kept. */
    public synchronized void stop() {
        if (client != null) {
            client.stop();
        }
    }

    /** The last location delivered, or null when none has come yet. */
    public LocationInfo getLocation() {
        return location;
    }

    final void setLocation(LocationInfo info) {
        if (info != null) {
            location = info;
        }
    }

    /** Keeps each delivered location in the manager. */
    static final class LocationSaver implements LocationClient.LocationListener2 {
        final LbsManager manager;

        LocationSaver(LbsManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceiveLocation(LocationInfo locationInfo) {
            manager.setLocation(locationInfo);
        }
    }
}
