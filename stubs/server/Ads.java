// Part of the replacement server (ReplacementServer): the server's own ads, data.json's "ads" (a
// video ad and an image ad), put into each page of random picks (1002) at their places, in the
// keys the app's ModelParser reads for an ad item (IsAd 1).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Ads {

    private Ads() {
    }

    /** The page with each ad inserted at its place ("at"; the end of a shorter list). An empty page stays empty. */
    static JSONObject insert(JSONObject page, JSONArray ads, String base) throws JSONException {
        JSONArray list = page.optJSONArray("list");
        if (ads == null || list.length() == 0) {
            return page;
        }
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.get(i));
        }
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            items.add(Math.min(ad.optInt("at"), items.size()), item(ad, base));
        }
        return page.put("list", new JSONArray(items));
    }

    private static JSONObject item(JSONObject ad, String base) throws JSONException {
        JSONObject item = new JSONObject()
                .put("IsAd", 1)
                .put("AdId", ad.optInt("id"))
                .put("ResName", ad.optString("title"))
                .put("ResDesc", ad.optString("desc"))
                .put("IconUrl", base + "/media/" + ad.optString("cover"))
                .put("LinkUrl", base + "/pages/" + ad.optString("link"))
                .put("Label", ad.optString("label"))
                .put("Detail", ad.optString("detail"));
        return ad.has("video") ? item.put("AdUrl", base + "/media/" + ad.optString("video")) : item;
    }
}
