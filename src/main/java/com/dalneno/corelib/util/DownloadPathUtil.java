package com.dalneno.corelib.util;

import android.text.TextUtils;

/**
 * Reads the apk entries that a download carries in its addition info. The info arrives as the
 * text of its map, e.g. "{apk_id=12, apk_url=http://host/a.apk}".
 */
public class DownloadPathUtil {

    /** Key of the apk's id in a download's addition info. */
    public static final String KEY_APK_ID = "apk_id";
    /** Key of the apk's address in a download's addition info. */
    public static final String KEY_APK_URL = "apk_url";

    /** The apk address in the addition info text, or null. */
    public static String getApkUrl(String additionInfo) {
        return getValue(additionInfo, KEY_APK_URL);
    }

    /** The apk id in the addition info text, or null. */
    public static String getApkId(String additionInfo) {
        return getValue(additionInfo, KEY_APK_ID);
    }

    /**
     * The value after "key=" in a map's text, up to the next ", " or the closing brace; null when
     * the key is absent.
     */
    private static String getValue(String mapText, String key) {
        if (TextUtils.isEmpty(mapText)) {
            return null;
        }
        String text = mapText.trim();
        if (text.startsWith("{") && text.endsWith("}")) {
            text = text.substring(1, text.length() - 1);
        }
        for (String pair : text.split(", ")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
