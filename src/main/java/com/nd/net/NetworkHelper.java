/*
 * Maps the active connection to a short label. Wi-Fi is checked first, then mobile subtypes
 * grouped by generation, and otherwise the system's type name is used. Any failure while reading
 * the state gives "" instead of an exception.
 */
package com.nd.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is connected through.
 */
public class NetworkHelper {

    /**
     * "WIFI", "2G", "3G", "4G" or "5G" for the connected network, the system's type name for any
     * other connection, or "" when nothing is connected or the state cannot be read.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and a missing active network both count as not
            // connected.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Mobile subtypes not in the table fall through to the type name, e.g. "MOBILE".
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String generation = getMobileGeneration(info.getSubtype());
                if (generation != null) {
                    return generation;
                }
            }
            return info.getTypeName() == null ? "" : info.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The generation of a mobile network subtype (TelephonyManager.NETWORK_TYPE_*), or null. */
    private static String getMobileGeneration(int subtype) {
        // Case labels are compile-time constants, so every NETWORK_TYPE_* listed must exist in the
        // SDK this builds against; NR is among the newest. Unknown runtime values reach default,
        // and IWLAN is counted as 4G.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return null;
        }
    }
}
