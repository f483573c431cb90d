/*
 * Implemented by callers of deliver to receive each result and to hear when the country code
 * changes; both calls come on the main thread.
 */
package com.dalneno.location;

/**
 * Told the result of one {@link LocationClient#deliver(LocationCallback)} request, on the main
 * thread.
 */
public interface LocationCallback {

    void onLocationChanged(LocationClient.LocationResult result);

    /**
     * The country of this result differs from that of the previous one.
     *
     * @param oldCode the previous country code, or null when there was none
     */
    void onCountryCodeChanged(String oldCode, String newCode);
}
