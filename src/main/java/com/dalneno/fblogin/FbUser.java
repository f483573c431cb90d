/*
 * Holds three public profile strings and turns them into a JSONObject on request; the JSON holds
 * whatever the fields hold when getProfileJson runs.
 */
package com.dalneno.fblogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Facebook profile of the signed-in user, as read from Profile.getCurrentProfile().
 */
public class FbUser {
    /** Facebook user id. */
    public String id;
    /** Display name. */
    public String name;
    /** URL of the 120x120 profile picture. */
    public String picture;

    /**
     * The profile as sent to the account server ("otherinfo"): {"id", "name", "picture"}; a null
     * field is left out.
     */
    public JSONObject getProfileJson() throws JSONException {
        JSONObject json = new JSONObject();
        // In org.json, put with a null value removes the key instead of storing JSON null, which
        // is how a null field is left out.
        json.put("id", id);
        json.put("name", name);
        json.put("picture", picture);
        return json;
    }
}
