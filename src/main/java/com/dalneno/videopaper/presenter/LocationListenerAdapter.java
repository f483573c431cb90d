/*
 * Forwards each location fix from LocationClient to the presenter's view, dropping the fix when no
 * view is attached.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.lbs.LocationClient;
import com.dalneno.lbs.model.LocationInfo;

class LocationListenerAdapter implements LocationClient.LocationListener2 {
    final LocationPresenter presenter;

    LocationListenerAdapter(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceiveLocation(LocationInfo locationInfo) {
        // The view field is read on each fix, so a later attach or detach takes effect.
        if (this.presenter.view != null) {
            this.presenter.view.onLocationUpdated(locationInfo);
        }
    }
}
