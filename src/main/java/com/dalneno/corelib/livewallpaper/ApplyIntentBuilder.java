/*
 * Builds a URI that carries an apply-wallpaper request. The arguments go into a JSON object tagged
 * with ACTION_APPLY, and the JSON text is appended after the scheme held in the app's string
 * resources.
 */
package com.dalneno.corelib.livewallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.dalneno.corelib.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyIntentBuilder {

    /**
     * 壁纸应用
     **/
    public static final String ACTION_APPLY = "action.apply";
    /**
     * 壁纸应用锁屏
     **/
    public static final String ACTION_APPLY_LOCK = "action.apply.lock";

    public static final String ACTION_SET_WALLPAPER_SOUND_SWITCH = "action.set.wallpaper.sound.switch";


    public static final String ACTION_VIDEO_LIST = "intent.video.list";

    public static final String ACTION_VIDEO_LIST_APPEND_CURRENT = "intent.video.list.append.current";

    public static final String ACTION_APPLY_STATIC_WALLPAPER = "intent.apply.static.wallpaper";

    public static Uri buildApplyUri(Context context, int type, int fromType,
                                    String resId, String identifier, String uri, String name,
                                    int soundOn, int loopOn) {
        Uri result = null;
        JSONObject obj = new JSONObject();
        try {
            obj.put("act", ACTION_APPLY);
            obj.put("type", type);
            obj.put("fromType", fromType);
            obj.put("resId", resId);
            obj.put("name", name);
            // The uri is percent-encoded first, so characters such as '/', '?' or '#' in it stay
            // escaped inside the outer URI.
            obj.put("uri", URLEncoder.encode(uri));
            obj.put("identifier", identifier);
            obj.put("soundOn", soundOn);
            obj.put("loopOn", loopOn);

            Resources r = context.getResources();
            result = Uri.parse(r.getString(R.string.action_scheme) + "://" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
