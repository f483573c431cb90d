/*
 * Builds a multi-line app and device summary from the package manager, through DeviceUtils, and
 * from Build constants. Every value starts on a new line, so the text can be appended directly to
 * other report text.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.os.Build;

/**
 * A text description of the app and device, added to error reports.
 */
public class AppInfoUtils {

    /**
     * Lines naming the package, its version and channel, the device model and the Android
     * version, each starting with a line break.
     */
    public static String getAppInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("\npackage=").append(context.getPackageName());
        sb.append("\nversionName=").append(DeviceUtils.getVersionName(context));
        sb.append("\nversionCode=").append(DeviceUtils.getVersionCode(context));
        sb.append("\nchannel=").append(DeviceUtils.getChannel(context, context.getPackageName()));
        sb.append("\nmodel=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        // For example, the line reads "android=", then the release name, then the API level in
        // parentheses.
        sb.append("\nandroid=").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(')');
        return sb.toString();
    }
}
