/*
 * Turns JSON objects from the server into the app's model objects: categories, tags, topics, video
 * items or server ads, uid lists and comments. Every parser returns null for a null object and
 * otherwise reads fields with opt getters, so a missing key gives 0, false or an empty string
 * rather than an exception. joinIds builds the comma lists that requests send, and decryptUrl
 * undoes the encoding of download addresses when parseResource is asked to.
 */
package com.dalneno.videopaper.api;

import android.text.TextUtils;

import com.dian91.ad.AdvertSDKManager.AdvertInfo;
import com.dalneno.corelib.model.ItemInfo;
import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.DecodeUtil;
import com.dalneno.corelib.util.DesUtil;
import com.dalneno.videopaper.model.Category;
import com.dalneno.videopaper.model.Comment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelParser {

    public static Category parseCategory(JSONObject json) {
        if (null == json)
            return null;

        Category category = new Category();
        category.catId = json.optInt("CatId");
        category.name = json.optString("Name");
        // A category without a BgColor gets the grey fallback rather than an empty string.
        category.bgColor = json.optString("BgColor", "#909090");
        category.coverUrl = json.optString("CoverUrl");

        return category;
    }

    public static ItemInfo parseTag(JSONObject json) {

        if (null == json)
            return null;

        ItemInfo tag = new ItemInfo();
        // The tag id lands in type and CataId in count; Category.joinTagIds reads type, so
        // changing this mapping changes the ids it joins.
        tag.count = json.optInt("CataId");
        tag.type = json.optInt("TagId");
        tag.name = json.optString("TagName");
        tag.description = json.optString("TagDesc");

        return tag;
    }

    public static Topic parseTopic(JSONObject json) {

        if (null == json)
            return null;

        Topic topic = new Topic();
        topic.topicId = json.optInt("TopicId");
        topic.iconUrl = json.optString("IconUrl");
        topic.topicDesc = json.optString("TopicDesc");
        topic.topicName = json.optString("TopicName");

        return topic;
    }

    public static VideoItem parseResource(JSONObject json, boolean decrypt) {

        if (null == json)
            return null;

        VideoItem res = new VideoItem();
        // Only IsAd equal to 1 marks an ad; any other value or a missing key means a normal video.
        res.isAd = json.optInt("IsAd") == 1 ? true : false;
        if (!res.isAd) {
            res.resId = json.optString("ResId");
            res.id = res.resId;
            res.identifier = json.optString("Identifier");
            res.title = json.optString("ResName");
            res.name = res.title;
            res.description = json.optString("ResDesc");
            res.width = json.optInt("Width");
            res.height = json.optInt("Height");
            res.thumbUrl = json.optString("IconUrl");
            res.topicFlag = json.optInt("IsTopic");
            res.hotNumber = json.optString("HotNumber");
            res.isOriginal = json.optInt("IsOriginal");
            res.md5 = json.optString("Md5");
            // PreviewUrl holds up to two urls separated by '|'
            String previewUrl = json.optString("PreviewUrl");
            if (!TextUtils.isEmpty(previewUrl)) {
                // For "a|b|c" the first preview is a, the second b, and c is dropped; the length
                // check guards a value made only of separators, which split turns into an empty
                // array.
                String[] pUrls = previewUrl.split("\\|");
                if (pUrls != null && pUrls.length > 0) {
                    res.previewUrl = pUrls[0];
                    if (pUrls.length > 1) {
                        res.secondPreviewUrl = pUrls[1];
                    }
                }
            }

            res.resSize = json.optLong("ResSize");
            res.videoTimeLength = json.optInt("VideoTimeLength");
            res.isMusic = json.optBoolean("is_music");
            res.downloadUrl = json.optString("DownloadUrl");
            res.viewCount = json.optLong("PageView");
            // Decryption has to run before the next line so that videoUrl and cacheKey get the
            // decoded address, not the encrypted one.
            if( decrypt ){
                res.downloadUrl = decryptUrl(res.downloadUrl);
            }
            // The player plays the video at its download address, and its cache is keyed by it.
            res.videoUrl = res.cacheKey = res.downloadUrl;
            res.resourceType = json.optInt("ResType");

            res.favorCount = json.optLong("Dignum", 0);
            res.userFaceUrl = json.optString("FaceIcon");
            res.pandaUid = json.optLong("PandaUid");
            res.userName = json.optString("NickName");

            res.sex = json.optInt("Sex");
            res.commentNum = json.optInt("CommentNum");
            res.privacyType = json.optInt("PrivacyType");
        } else if (json.has("AdId")) {
            // An ad of the server's own, which insertAds shows in the item's place (without one
            // the place is the ad SDK's).
            AdvertInfo ad = new AdvertInfo();
            ad.id = json.optInt("AdId");
            ad.title = json.optString("ResName");
            ad.description = json.optString("ResDesc");
            ad.imageUrl = json.optString("IconUrl");
            ad.adUrl = json.optString("AdUrl");
            ad.url = json.optString("LinkUrl");
            ad.label = json.optString("Label");
            ad.detail = json.optString("Detail");
            res.adInfo = ad;
        }

        // An ad entry with no AdId comes back with isAd set and nothing else filled in, adInfo
        // included.
        return res;
    }

    /**
     * Reads the uid of each object in "list"; non-object entries are skipped, an entry without uid
     * adds 0, and a missing list gives an empty, not null, list.
     */
    public static List<Long> parseUidList(JSONObject json) {
        if (null == json) {
            return null;
        }

        List<Long> uids = new ArrayList<Long>();
        JSONArray jsonArray = json.optJSONArray("list");
        if (null != jsonArray) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (null != item) {
                    uids.add(item.optLong("uid", 0));
                }
            }
        }

        return uids;
    }

    public static Comment parseComment(JSONObject json) {
        if (null == json) {
            return null;
        }

        Comment comment = new Comment();
        comment.commentPandaUid = json.optLong("commentpandauid");
        comment.faceIcon = json.optString("faceicon");
        comment.nickName = json.optString("nickname");
        comment.toPandaUid = json.optLong("topandauid");
        comment.toFaceIcon = json.optString("toufaceicon");
        comment.toNickName = json.optString("tounickname");
        comment.timestamp = json.optLong("commenttimestamp");
        comment.content = json.optString("commentcontent");
        comment.commentId = json.optLong("commentid");
        comment.timesText = json.optString("commenttimestext");
        comment.isUpvote = 1 == json.optInt("isupvote") ? true : false;
        comment.upvoteCount = json.optInt("upvotecount");

        // remindUsers stays null when the comment has no remindUserList; an entry is kept only if
        // both userid and nickname are non-empty, and a repeated userid keeps the last nickname.
        JSONArray jsonArray = json.optJSONArray("remindUserList");
        if (null != jsonArray) {
            comment.remindUsers = new HashMap<String, String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    String userId = item.optString("userid");
                    String nickName = item.optString("nickname");
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickName))
                        comment.remindUsers.put(userId, nickName);
                }
            }
        }

        return comment;
    }

    /**
     * Writes the non-null elements with commas between them, for example [3, null, 5] gives "3,5";
     * a null or empty collection, or one holding only nulls, gives an empty string.
     */
    public static String joinIds(Collection ids) {
        String idsStr = "";

        StringBuffer sb = new StringBuffer();
        if (null != ids && ids.size() > 0) {
            for (Object userId : ids) {
                if (userId != null) {
                    sb.append(userId);
                    sb.append(",");
                }
            }
        }

        // Drops the comma left after the last id.
        if ( sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        idsStr = sb.toString();
        return idsStr;
    }



    /**
     * Reverses the download address encoding: URL-decode as UTF-8, decode that with DecodeUtil,
     * read the bytes as a UTF-8 string, turn it into bytes with DesUtil.toBytes and DES-decrypt
     * with DesUtil's key and IV. The result is built with the platform default charset.
     */
    public static String decryptUrl(String encryptUrl){
        String decryptUrl = encryptUrl;
        if (!TextUtils.isEmpty(encryptUrl)) {
            try {
                byte[] decodeReqEncodeBytes = DecodeUtil.decode( URLDecoder.decode(encryptUrl, "utf-8"));
                String decodeReqEncodeString = new String(decodeReqEncodeBytes, "utf-8");
                byte[] decryptBytes = DesUtil.decrypt(DesUtil.KEY, DesUtil.DESIV, DesUtil.toBytes(decodeReqEncodeString));
                decryptUrl = new String(decryptBytes);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return decryptUrl;
    }


}
