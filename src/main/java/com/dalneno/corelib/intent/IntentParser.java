/*
 * Parses a JSON intent string into an IntentData holder. Fields are read with defaults, uri,
 * thumbUri and name are URL-decoded, and a comma-separated videoIds string becomes a long array.
 * Any failure outside the per-field guards makes parse return null instead of a partial object.
 */
package com.dalneno.corelib.intent;

import android.text.TextUtils;

import com.dalneno.corelib.analytics.AnalyticsConstants;

import java.net.URLDecoder;

import org.json.JSONObject;

public class IntentParser {
    public static final String ACTION_INTENT_LOCAL_LIST_PAGE = "intent.videopaper.local.list";
    public static final String ACTION_INTENT_ONLINE_DETAIL_PAGE = "intent.videopaper.online.detail";
    public static final String ACTION_INTENT_THIRD_PART_ONLINE_DETAIL_PAGE = "intent.videopaper.third.part.online.detail";
    public static final String ACTION_INTENT_MAIN_PAGE = "intent.videopaper.main";
    public static final String ACTION_STARS_ABOUT = "intent.videopaper.stars.list";
    public static final String ACTION_THEME_ABOUT = "intent.videopaper.theme.about";
    public static final String ACTION_VIDEO_LIST = "intent.video.list";
    public static final String ACTION_VIDEO_LIST_APPEND_CURRENT = "intent.video.list.append.current";
    public static final String ACTION_SET_SYSTEM_VIDEOPAPER = "action.set.system.videopaper";
    public static final String ACTION_SETTING_ACTIVITY = "action.setting.activity";
    /**
     * Holds the same string as ACTION_STARS_ABOUT, so both constants match the same action.
     */
    public static final String ACTION_INTENT_STATS_LIST_PAGE = "intent.videopaper.stars.list";

    public static final String ACTION_THIRD_PART = "intent.videopaper.third.part";

    public static final String ACTION_USER_DETAIL = "intent.user.detail";

    public static final String ACTION_APPLY = "action.apply";
    public static final String ACTION_APPLY_LOCK = "action.apply.lock";
    public static final String ACTION_APPLY_STATIC_WALLPAPER = "intent.apply.static.wallpaper";


    /**
     * Missing keys read as empty strings for text, -1 for type and index, false for showToast, and
     * 0 for the last four ints. Input that is not a JSON object returns null.
     */
    public static final IntentData parse(String intentString) {
        IntentData temp = null;
        try {
            JSONObject obj = new JSONObject(intentString);
            temp = new IntentData();
            temp.act = obj.optString("act");
            temp.name = obj.optString("name");
            temp.type = obj.optInt("type", -1);
            temp.resId = obj.optString("resId");
            temp.uri = obj.optString("uri");
            temp.index = obj.optInt("index", -1);
            temp.identifier = obj.optString("identifier");
            // Decoding turns %XX escapes into characters and + into spaces; if decoding throws,
            // the raw value is kept.
            if (!TextUtils.isEmpty(temp.uri)) {
                try {
                    temp.uri = URLDecoder.decode(temp.uri, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            temp.thumbUri = obj.optString("thumbUri");
            if (!TextUtils.isEmpty(temp.thumbUri)) {
                try {
                    temp.thumbUri = URLDecoder.decode(temp.thumbUri, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(temp.name)) {
                try {
                    temp.name = URLDecoder.decode(temp.name, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            temp.showToast = obj.optBoolean("showToast", false);
            String videoIds = obj.optString("videoIds");
            if (!TextUtils.isEmpty(videoIds)) {
                // Parts that fail to parse stay 0 in the array, so "12,ab,7" yields [12, 0, 7].
                String[] parts = videoIds.split(",");
                long[] ids = new long[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    try {
                        ids[i] = Long.parseLong(parts[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // split drops trailing empty strings, so an input of "," gives a zero-length array
                // and videoIds stays null.
                if (ids.length > 0)
                    temp.videoIds = ids;
            }
            temp.startVideoIndex = obj.optInt("startVideoIndex");
            temp.fromType = obj.optInt("fromType");
            // optInt without a default yields 0 when the key is absent, replacing the field's
            // DEFAULT_DATA_TYPE initializer.
            temp.dataType = obj.optInt("dataType");
            temp.pageIndex = obj.optInt("pageIndex");
        } catch (Exception e) {
            e.printStackTrace();
            temp = null;
        }
        return temp;
    }

    /**
     * Plain result holder filled by parse; parse overwrites every field that has an initializer,
     * so those initial values only hold for instances built elsewhere.
     */
    public static class IntentData {
        public String act;
        public String name;
        public int type;
        public String resId;
        public String uri;
        public int index;
        public String identifier;
        public String thumbUri;
        public boolean showToast = false;
        public long[] videoIds;
        public int startVideoIndex = 0;
        public int fromType = 0;
        public int dataType = AnalyticsConstants.DEFAULT_DATA_TYPE;
        public int pageIndex = 0;
    }
}
