package com.dalneno.videopaper.presenter;

import com.dalneno.lbs.LocationClient;
import com.dalneno.lbs.model.LocationInfo;

class LocationListenerAdapter implements LocationClient.LocationListener2 {
    final UploadState state;

    LocationListenerAdapter(UploadState uploadState) {
        state = uploadState;
    }

    @Override
    public void onReceiveLocation(LocationInfo locationInfo) {
        if (this.state.locationListener != null) {
            this.state.locationListener.onLocationReceived(locationInfo);
        }
    }
}
