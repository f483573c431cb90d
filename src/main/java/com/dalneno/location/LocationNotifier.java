/*
 * Delivers one location result to every callback waiting in a LocationClient's listener list, then
 * empties that list, so each registration hears about a single result. The whole pass holds the
 * list's own lock. When countryChanged is set, each callback also gets the old and new country
 * codes right after its location update.
 */
package com.dalneno.location;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

//读取接收器接收消息并更新
class LocationNotifier implements Runnable{
    final LocationClient manager;
    final LocationClient.LocationResult location;
    final boolean countryChanged;
    final String oldCountry;

    LocationNotifier(LocationClient manager, LocationClient.LocationResult location, boolean changed, String oldCountry) {
        this.manager = manager;
        this.location = location;
        this.countryChanged = changed;
        this.oldCountry = oldCountry;
    }

    @Override
    public void run() {
        //获取列表中的所有定位监听器,做监听的接口回调
        ArrayList<LocationCallback> listeners = manager.listeners;
        // The monitor is reentrant, so a callback on this thread that adds to this list is not
        // blocked; instead the iterator throws ConcurrentModificationException on its next step.
        synchronized (listeners) {
            Iterator<LocationCallback> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LocationCallback callback = iterator.next();
                if (callback != null) {
                    callback.onLocationChanged(location);
                    if (countryChanged) {
                        // An empty or null oldCountry is logged as the text null.
                        Log.e("location",
                                "country changed, old is "
                                        + (TextUtils.isEmpty(oldCountry) ? "null" : oldCountry)
                                        + ", new is " + location.countryCode + "");
                        callback.onCountryCodeChanged(oldCountry, location.countryCode);
                    }
                }
            }
            //执行一半的时候列表是保持的,做完了才清空,之后可能又有添加
            listeners.clear();
        }
    }

}
