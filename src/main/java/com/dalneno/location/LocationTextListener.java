/*
 * Shows each received location as one line of text in the activity's result view. The line is
 * built from the result's coordinates, country, city and source name, plus the time the callback
 * ran.
 */
package com.dalneno.location;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.DateFormat;

//读取的监听器
class LocationTextListener implements LocationCallback {
    final MainActivity activity;

    LocationTextListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    @SuppressLint("")
    public void onLocationChanged(LocationClient.LocationResult result) {
        StringBuilder sb = new StringBuilder();

        sb.append("").append(result.latitude).append("");
        sb.append("").append(result.longitude).append("");
        sb.append("").append(TextUtils.isEmpty(result.countryCode)?"":result.countryCode).append("");
        // The city is guarded by the countryCode check, not by its own, so a result with no
        // country shows no city either.
        sb.append("").append(TextUtils.isEmpty(result.countryCode)?"":result.city).append("");
        sb.append("").append(activity.sourceName(result.source)).append("");
        // This is the moment of display, not the time the fix was taken.
        sb.append("").append(DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));

        activity.resultView.setText(sb.toString());
    }


    @Override
    public void onCountryCodeChanged(String oldCode, String newCode) {
        // do nothing
    }
}
