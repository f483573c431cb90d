/*
 * Builds the local paths of downloaded videos and reads apk entries out of the text form of a
 * download's addition info. getVideoDir picks a folder through getVideoFolder, and getFilePath
 * adds the video's file name to that folder. Both apk getters share getValue, which strips the
 * braces and splits the text into "key=value" pairs.
 */
package com.dalneno.corelib.util;

import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;

/**
 * Where downloaded videos are kept, and the apk entries that a download carries in its addition
 * info. The info arrives as the text of its map, e.g. "{apk_id=12, apk_url=http://host/a.apk}".
 * <p>
 * A downloaded video lives at {@code getFilePath(getVideoDir(videoId, key), videoId)}, e.g.
 * ".../Videopaper/download/video/abc/123.mp4" for video 123 with key "abc".
 */
public class DownloadPathUtil {

    /** Folder of downloaded videos. */
    public static final String VIDEO_DOWNLOAD_DIR = AppConstants.WIFI_DOWNLOAD_PATH + "video/";

    /** Key of the apk's id in a download's addition info. */
    public static final String KEY_APK_ID = "apk_id";
    /** Key of the apk's address in a download's addition info. */
    public static final String KEY_APK_URL = "apk_url";

    /** The apk address in the addition info text, or null. */
    public static String getApkUrl(String additionInfo) {
        // Null or empty info, or info without an apk_url pair, gives null through getValue.
        return getValue(additionInfo, KEY_APK_URL);
    }

    /** The apk id in the addition info text, or null. */
    public static String getApkId(String additionInfo) {
        return getValue(additionInfo, KEY_APK_ID);
    }

    /**
     * The folder a video is downloaded into, ending with "/": one folder per key (the video's path
     * key or identifier), or per video id when the key is empty. Characters other than letters,
     * digits, '.', '_' and '-' in the name become '_'.
     */
    public static String getVideoDir(String videoId, String key) {
        // The key wins over the video id, so all videos that share a key share one folder; e.g.
        // ("123", "a b") gives VIDEO_DOWNLOAD_DIR + "a_b/".
        return VIDEO_DOWNLOAD_DIR + getVideoFolder(videoId, key) + "/";
    }

    /** The name of that folder under {@link #VIDEO_DOWNLOAD_DIR}. */
    public static String getVideoFolder(String videoId, String key) {
        String name = TextUtils.isEmpty(key) ? videoId : key;
        // When both are null or "", the fixed name "default" is used, so the path never gets an
        // empty segment such as "video//".
        if (TextUtils.isEmpty(name)) {
            name = "default";
        }
        // Each character outside the class becomes exactly one '_', so the length stays the same;
        // e.g. "x/y z" gives "x_y_z".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The downloaded file of the video in that folder: "&lt;dir&gt;&lt;videoId&gt;.mp4". */
    public static String getFilePath(String dir, String videoId) {
        // A null dir is treated as "", which gives just "<videoId>.mp4" with no folder.
        String folder = dir == null ? "" : dir;
        // A missing trailing '/' is added, so "a/b" and "a/b/" both lead to "a/b/<videoId>.mp4".
        if (folder.length() > 0 && !folder.endsWith("/")) {
            folder += "/";
        }
        return folder + videoId + ".mp4";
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
        // One outer pair of braces is stripped, and only when both are present; text without
        // braces is read as bare pairs.
        if (text.startsWith("{") && text.endsWith("}")) {
            text = text.substring(1, text.length() - 1);
        }
        // The text is split on ", " as a map's toString writes it; e.g. "{apk_id=12, apk_url=u}"
        // gives "apk_id=12" and "apk_url=u".
        for (String pair : text.split(", ")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs that have no '=' or an empty key. The first '=' ends the key, so
            // a value may itself contain '='.
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
