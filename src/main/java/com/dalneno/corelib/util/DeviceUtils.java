/*
 * Static queries about the installed package, the screen, the network and device identity. Each
 * reads the system when called and caches nothing. Methods that use the package, connectivity or
 * settings services catch and print failures and return a neutral value (0, "", false or no
 * network), so callers do not see those exceptions. canAutoPlay combines the network checks with
 * the user's mobile-data tip setting.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.config.SettingsManager;

/**
 * Facts about the device, the network and the installed app.
 */
public class DeviceUtils {

    /** Name of the manifest meta-data entry that holds an app's distribution channel. */
    private static final String META_CHANNEL = "CHANNEL";

    /** Device flag for a phone-sized screen. */
    private static final int DEVICE_PHONE = 0;
    /** Device flag for a large (tablet) screen. */
    private static final int DEVICE_TABLET = 1;

    /** The app's versionCode, or 0 when it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks only for the basic package record; versionCode is the int field, which
            // newer platforms deprecate in favour of a long version code.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The app's versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The manifest may leave versionName unset, so null becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The distribution channel of the installed package, from its manifest meta-data "CHANNEL";
     * "" when the package or the entry is missing.
     */
    public static String getChannel(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // The platform stores a numeric meta-data value as a number, not a string, so
            // String.valueOf is used rather than getString; for example, 1001 comes back as
            // "1001".
            if (meta != null && meta.get(META_CHANNEL) != null) {
                return String.valueOf(meta.get(META_CHANNEL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Whether a package of that name is installed; false for an empty name. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when no package of that name is visible
            // to the app.
            return false;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 1 for a large or extra-large (tablet) screen, else 0. */
    public static int getDeviceFlag(Context context) {
        // Keeps only the size bits of screenLayout. LARGE and XLARGE are the values not below
        // LARGE, so a NORMAL or SMALL screen gives 0.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /** Whether some network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** Whether the connected network is Wi-Fi. */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Requires a connected network as well as the Wi-Fi type, so a Wi-Fi network that is still
        // connecting does not count.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The maker of the device, e.g. "Xiaomi". */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** The device's preferred native code ABI, e.g. "arm64-v8a"; "" when unknown. */
    public static String getCpuAbi() {
        // SUPPORTED_ABIS exists only from API 21. Below that, or when its first entry is missing,
        // the deprecated CPU_ABI is used instead.
        String[] abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS : null;
        if (abis != null && abis.length > 0 && abis[0] != null) {
            return abis[0];
        }
        @SuppressWarnings("deprecation")
        String abi = Build.CPU_ABI;
        return abi == null ? "" : abi;
    }

    /**
     * Whether a video may start by itself: on Wi-Fi always, on another network only when the user
     * turned the mobile-data tip off (SettingsManager.isFlowTipEnabled).
     */
    public static boolean canAutoPlay(Context context) {
        if (isWifi(context)) {
            return true;
        }
        // With no network this is always false. On mobile data, for example, the tip enabled gives
        // false and the tip disabled gives true.
        return isNetworkAvailable(context) && !SettingsManager.getInstance(context).isFlowTipEnabled();
    }

    /**
     * An id of this device for the servers: the upper-case MD5 of the Android id; "" when the
     * system gives none.
     */
    public static String getCuid(Context context) {
        String androidId = null;
        try {
            // A failing settings lookup is caught, so it ends in "" just like a missing id.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        // A null result from HashUtil.hash also ends in "".
        String md5 = HashUtil.hash(androidId);
        return md5 == null ? "" : md5.toUpperCase();
    }

    /**
     * Whether this code runs inside a host launcher (as its plug-in) rather than as the stand-alone
     * app: the context's package is one of the host launchers.
     */
    public static boolean isLauncherEnvironment(Context context) {
        String packageName = context.getPackageName();
        // Only an exact package name matches. The constants come first, so a null package name
        // gives false instead of throwing.
        return AppConstants.HOST_PACKAGE_PRIMARY.equals(packageName)
                || AppConstants.HOST_PACKAGE_SECONDARY.equals(packageName);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service gives null, which isNetworkAvailable and isWifi both treat as no
            // connection.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
