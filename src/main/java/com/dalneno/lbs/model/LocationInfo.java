/*
 * Plain location record with public fields; toString prints all five fields on one line.
 */
package com.dalneno.lbs.model;

public class LocationInfo {
    public String city;
    public String cityCode;
    public String country;
    public double latitude;
    public double longitude;

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and null fields print as null. A new instance gives
        // Location{longitude=0.0, latitude=0.0, cityCode='null', city='null', country='null'}.
        final StringBuilder sb = new StringBuilder("Location{");
        sb.append("longitude=").append(this.longitude);
        sb.append(", latitude=").append(this.latitude);
        sb.append(", cityCode=\'").append(this.cityCode).append('\'');
        sb.append(", city=\'").append(this.city).append('\'');
        sb.append(", country=\'").append(this.country).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
