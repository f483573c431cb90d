/*
 * Record of one subscription, either to a video or to a user, as chosen by type. create() fills
 * the video fields and stamps the current time. The two validity checks test the fields each kind
 * needs. compareTo orders records by subscribeTime, newest first. toJson and fromJson convert to
 * and from a JSON string using the same key names, so a record round-trips.
 */
package com.dalneno.corelib.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscription implements Comparable {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_USER = 2;

    public String videoId;
    public String userId;
    public String userName;
    public int videoCount = 0;
    public String userIcon;
    public String videoThumb;
    public String videoUrl;
    public String identifier;
    public String videoMd5;
    public long subscribeTime;
    public long videoLength;
    public String videoTitle;
    public int type;

    /**
     * Always yields a TYPE_VIDEO record; userName, userIcon and videoCount stay unset, and
     * subscribeTime is the creation time in milliseconds.
     */
    public static Subscription create(String videoId, String userId, String cover, String url, String identifier, String videoMd5, long length, String title) {
        Subscription subscription = new Subscription();
        subscription.videoId = videoId;
        subscription.userId = userId;
        subscription.videoThumb = cover;
        subscription.videoUrl = url;
        subscription.identifier = identifier;
        subscription.videoMd5 = videoMd5;
        subscription.subscribeTime = System.currentTimeMillis();
        subscription.videoLength = length;
        subscription.videoTitle = title;
        subscription.type = TYPE_VIDEO;
        return subscription;
    }

    /**
     * A video needs both an id and a URL; a null or empty string fails.
     */
    public boolean isVideoValid() {
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(videoUrl)) {
            return true;
        }
        return false;
    }

    /**
     * A user needs both an id and a name.
     */
    public boolean isUserValid() {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            return true;
        }
        return false;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isUser() {
        return type == TYPE_USER;
    }

    /**
     * Reverses numeric order so newer subscriptions come first: times 200 and 100 give -1, placing
     * 200 before 100. A null or non-Subscription argument throws inside the try and yields 0.
     */
    @Override
    public int compareTo(Object object) {
        try {
            //从大到小排序
            Subscription subscription = (Subscription) object;
            if (subscribeTime < subscription.subscribeTime) {
                return 1;
            } else if (subscribeTime > subscription.subscribeTime) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stores videoCount under userVideoCount and videoLength under videoLenght, the same keys
     * fromJson reads back.
     */
    public String toJson() {
        JSONObject jdata = new JSONObject();
        try {
            jdata.put("userId", this.userId);
            jdata.put("userName", this.userName);
            jdata.put("userVideoCount", this.videoCount);
            jdata.put("userIcon", this.userIcon);
            jdata.put("videoId", this.videoId);
            jdata.put("videoThumb", this.videoThumb);
            jdata.put("videoUrl", this.videoUrl);
            jdata.put("identifier", this.identifier);
            jdata.put("videoMd5", this.videoMd5);
            jdata.put("videoLenght", this.videoLength);
            jdata.put("videoTitle", this.videoTitle);
            jdata.put("subscribeTime", this.subscribeTime);
            jdata.put("type", this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jdata.toString();
    }

    /**
     * Missing keys become empty strings or 0 through the opt getters. Invalid JSON is caught and
     * printed, leaving every field as it was.
     */
    public void fromJson(String json) {
        try {
            JSONObject jdata = new JSONObject(json);
            this.userId = jdata.optString("userId");
            this.userName = jdata.optString("userName");
            this.videoCount = jdata.optInt("userVideoCount");
            this.userIcon = jdata.optString("userIcon");
            this.videoId = jdata.optString("videoId");
            this.videoThumb = jdata.optString("videoThumb");
            this.videoUrl = jdata.optString("videoUrl");
            this.identifier = jdata.optString("identifier");
            this.videoMd5 = jdata.optString("videoMd5");
            this.videoLength = jdata.optLong("videoLenght");
            this.videoTitle = jdata.optString("videoTitle");
            this.subscribeTime = jdata.optLong("subscribeTime");
            this.type = jdata.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins four fields with commas, and null fields print as null.
     */
    public String toString() {
        return videoId + "," + videoUrl + "," + videoTitle + "," + userName;
    }
}
