/*
 * Converts VideoItem objects to and from JSON, checks whether an item is complete enough to use,
 * and wraps DesUtil encryption of strings with its KEY and DESIV. parseVideoInfo and toJson use
 * the same key names, so an item written by toJson can be read back. On writing, resType is always
 * 3; on reading, the title is URL-decoded.
 */
package com.dalneno.videopaper.player;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.DesUtil;
import com.dalneno.corelib.util.FileUtils2;

public class VideoInfoJson {

    /**
     * A null json yields null. Otherwise missing keys fall back to the defaults of the opt*
     * getters, and resType falls back to 3.
     */
    public static VideoItem parseVideoInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoItem item = new VideoItem();
        try {
            item.vid = json.optString("vid");
            item.identifier = json.optString("identifier");
            item.title = json.optString("title");
            try {
                // Decoding turns %XX escapes and '+' into characters, for example "My%20Clip"
                // becomes "My Clip". If decoding throws, the undecoded title is kept, because the
                // assignment never completes.
                item.title = URLDecoder.decode(item.title, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.width = json.optInt("width");
            item.height = json.optInt("height");
            item.thumbUri = json.optString("thumbUri");
            item.wallpaperUri = json.optString("wallpaperUri");
            item.time = json.optInt("time");
            item.md5 = json.optString("md5");
            item.desc = json.optString("desc");
            item.previewUri = json.optString("previewUri");
            item.size = json.optLong("size");
            item.hasAudio = json.optBoolean("hasAudio");
            item.downloadUri = json.optString("downloadUri");
            item.resType = json.optInt("resType", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public static JSONObject toJson(VideoItem v) {
        if (v == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("vid", v.vid);
            json.put("identifier", v.identifier);
            json.put("title", v.title);
            json.put("desc", v.desc);
            json.put("width", v.width);
            json.put("height", v.height);
            json.put("thumbUri", v.thumbUri);
            json.put("previewUri", v.previewUri);
            json.put("size", v.size);
            json.put("time", v.time);
            json.put("wallpaperUri", v.wallpaperUri);
            json.put("hasAudio", v.hasAudio);
            json.put("downloadUri", v.downloadUri);
            json.put("md5", v.md5);
            // The constant 3 is written whatever resType the item holds.
            json.put("resType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
            // When any put fails, the caller receives null instead of a partly filled object.
            json = null;
        }
        return json;
    }

    /**
     * An item counts as valid only if it is non-null, has a non-empty vid, thumbUri and
     * identifier, has a positive time, and path is non-empty and names an existing file. Any
     * exception from these checks counts as invalid.
     */
    public static boolean isValidVideo(VideoItem item, String uid, String path) {
        try {
            if (item != null && !TextUtils.isEmpty(item.vid) && !TextUtils.isEmpty(item.thumbUri)
                    && !TextUtils.isEmpty(item.identifier) && item.time > 0 && !TextUtils.isEmpty(path)
                    && FileUtils2.fileExists(path)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 数据加密
     *
     * @param plainText 明文
     * @return 密文
     * @throws Exception 异常
     */
    public static String encrypt(String plainText) throws Exception {
        // The text is encoded as UTF-8 before DesUtil.encrypt, and decrypt decodes with the same
        // charset, so the two reverse each other. A null plainText throws here.
        byte[] textByte = plainText.getBytes("UTF-8");
        String encodedText = DesUtil.encrypt(DesUtil.KEY, DesUtil.DESIV, textByte);
        return encodedText;
    }

    public static String decrypt(String encodedText) throws Exception {
        // DesUtil.toBytes turns the encoded text back into bytes before decryption, so the input
        // must be in the form that encrypt returns.
        byte[] bytes = DesUtil.decrypt(DesUtil.KEY, DesUtil.DESIV, DesUtil.toBytes(encodedText)); // 解密
        return new String(bytes, "UTF-8");
    }
}
