/*
 * Carries a topic's name, id, icon and description, plus six extra strings that the JSON methods
 * here never read or write. toJson URL-encodes the name and description as UTF-8, and fromJson
 * decodes them. Text with spaces or non-ASCII characters therefore survives the round trip; for
 * example, "a b" becomes "a+b" and back.
 */
package com.dalneno.corelib.model;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Topic {
    public String topicName;
    public int topicId;
    public String iconUrl;
    public String topicDesc;

    public String extra;
    public String extraText;
    public String extraInfo;
    public String extraData;
    public String extraValue;
    public String extraNote;

    public static JSONObject toJson(Topic topic) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("IconUrl", topic.iconUrl);
            // A null name or description is written as an empty string.
            obj.put("TopicName", topic.topicName == null ? "" : URLEncoder.encode(topic.topicName, "UTF-8"));
            obj.put("TopicId", topic.topicId);
            obj.put("TopicDesc", topic.topicDesc == null ? "" : URLEncoder.encode(topic.topicDesc, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return obj;
    }

    public static Topic fromJson(JSONObject json) {
        Topic topic = new Topic();

        try {
            // Missing keys give 0 or empty strings.
            topic.topicId = json.optInt("TopicId");
            topic.topicName = json.optString("TopicName");
            topic.iconUrl = json.optString("IconUrl");
            topic.topicDesc = json.optString("TopicDesc");

            // Decoding happens only for non-empty values; if it fails, the field keeps the raw,
            // still-encoded text.
            if (!TextUtils.isEmpty(topic.topicName)) {
                try {
                    topic.topicName = URLDecoder.decode(topic.topicName, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(topic.topicDesc)) {
                try {
                    topic.topicDesc = URLDecoder.decode(topic.topicDesc, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return topic;
    }
}
