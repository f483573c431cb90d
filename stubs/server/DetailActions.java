// Part of the replacement server (see ReplacementServer): the actions of the video detail screen,
// computed from data.json and the state of this run: the videos by id (4076 of the theme action
// URL), the comment list (the business action URL with a blank action, known by its "poid"), adding,
// deleting and upvoting comments and upvoting videos.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DetailActions {

    private final ReplacementServer server;
    /** The comments of each video, oldest first, seeded from data.json on first use. */
    public final Map<Long, List<JSONObject>> comments = new HashMap<Long, List<JSONObject>>();
    /** The users who upvoted each video, and each comment. */
    public final Map<Long, Set<Long>> videoUpvotes = new HashMap<Long, Set<Long>>();
    public final Map<Long, Set<Long>> commentUpvotes = new HashMap<Long, Set<Long>>();
    private long nextCommentId = 100000;

    DetailActions(ReplacementServer server) {
        this.server = server;
    }

    /** 4076: the videos of the comma-separated "ResIds", in that order, with topics and tags. */
    JSONObject videosByIds(JSONObject p) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : p.optString("ResIds").split(",")) {
            JSONObject video = video(id.trim());
            if (video == null) {
                continue;
            }
            JSONObject res = server.resource(video);
            long resId = video.optLong("id");
            res.put("Dignum", video.optLong("likes") + upvotes(videoUpvotes, resId).size());
            res.put("CommentNum", comments(resId).size());
            JSONObject topic = find(server.data.optJSONArray("topics"), video.optLong("topic"));
            if (topic != null) {
                res.put("TopicList", new JSONArray().put(new JSONObject().put("TopicId", topic.optLong("id"))
                        .put("TopicName", topic.optString("name"))));
            }
            JSONArray tags = new JSONArray();
            for (int i = 0; i < video.optJSONArray("tags").length(); i++) {
                JSONObject tag = tag(video.optJSONArray("tags").optLong(i));
                tags.put(new JSONObject().put("TagId", tag.optLong("id")).put("TagName", tag.optString("name")));
            }
            list.put(res.put("TagList", tags));
        }
        return new JSONObject().put("ResList", list);
    }

    /** The comment list of the video "poid", newest first, entries idxbegin to idxend. */
    JSONObject commentList(JSONObject p) throws JSONException {
        JSONObject video = video(p.optString("poid"));
        if (video == null) {
            return null;
        }
        List<JSONObject> all = comments(video.optLong("id"));
        JSONArray list = new JSONArray();
        for (int i = all.size() - 1 - p.optInt("idxbegin"); i >= Math.max(0, all.size() - 1 - p.optInt("idxend")); i--) {
            list.put(entry(all.get(i)));
        }
        return new JSONObject().put("count", all.size()).put("commentpermission", video.optInt("commentpermission"))
                .put("list", list);
    }

    /**
     * A comment of uid on the video resid, a reply when "tocommentid" names one of its comments;
     * the ids in "atuids" are the users mentioned. Null (a failure) for a signed-out user, an
     * unknown video, empty content or a video whose comments are closed.
     */
    JSONObject addComment(JSONObject p) throws JSONException {
        JSONObject video = video(p.optString("resid"));
        long uid = p.optLong("uid");
        if (uid <= 0 || video == null || p.optString("content").trim().isEmpty() || video.optInt("commentpermission") == 2) {
            return null;
        }
        List<JSONObject> list = comments(video.optLong("id"));
        JSONObject to = find(list, p.optLong("tocommentid"));
        JSONObject comment = new JSONObject().put("id", nextCommentId++).put("uid", uid)
                .put("touid", to == null ? 0 : to.optLong("uid")).put("content", p.optString("content"))
                .put("time", System.currentTimeMillis() / 1000).put("atuids", p.optString("atuids"));
        list.add(comment);
        server.messages.commented(video, comment);
        return new JSONObject().put("commentid", comment.optLong("id"));
    }

    /** Deletes a comment: its writer or the video's author may. Null (a failure) for anyone else. */
    JSONObject deleteComment(JSONObject p) {
        JSONObject video = video(p.optString("resid"));
        List<JSONObject> list = video == null ? new ArrayList<JSONObject>() : comments(video.optLong("id"));
        JSONObject comment = find(list, p.optLong("commentid"));
        long uid = p.optLong("uid");
        if (comment == null || uid <= 0 || (comment.optLong("uid") != uid && video.optLong("uid") != uid)) {
            return null;
        }
        list.remove(comment);
        return new JSONObject();
    }

    /** uid upvotes (action 1) or takes back the upvote (action 2) of a comment of the video resid. */
    JSONObject upvoteComment(JSONObject p) throws JSONException {
        JSONObject video = video(p.optString("resid"));
        JSONObject comment = video == null ? null : find(comments(video.optLong("id")), p.optLong("commentid"));
        if (comment == null) {
            return null;
        }
        JSONObject answer = upvote(commentUpvotes, comment.optLong("id"), p);
        if (answer != null && p.optInt("action") == 1) {
            server.messages.add(MessageActions.LIKE, p.optLong("uid"), comment.optLong("uid"), video.optLong("id"), "liked your comment");
        }
        return answer;
    }

    /** uid upvotes (action 1) or takes back the upvote (action 2) of the video resid. */
    JSONObject upvoteVideo(JSONObject p) throws JSONException {
        JSONObject video = video(p.optString("resid"));
        if (video == null) {
            return null;
        }
        JSONObject answer = upvote(videoUpvotes, video.optLong("id"), p);
        if (answer != null && p.optInt("action") == 1) {
            server.messages.add(MessageActions.LIKE, p.optLong("uid"), video.optLong("uid"), video.optLong("id"), "liked your video");
        }
        return answer == null ? null : answer.put("count", video.optLong("likes") + answer.optLong("count"));
    }

    /** Changes the upvote of uid; null (a failure) for a signed-out user or no change. */
    private static JSONObject upvote(Map<Long, Set<Long>> all, long id, JSONObject p) throws JSONException {
        long uid = p.optLong("uid");
        Set<Long> users = upvotes(all, id);
        if (uid <= 0 || !(p.optInt("action") == 1 ? users.add(uid) : users.remove(uid))) {
            return null;
        }
        return new JSONObject().put("count", users.size());
    }

    private static Set<Long> upvotes(Map<Long, Set<Long>> all, long id) {
        if (!all.containsKey(id)) {
            all.put(id, new LinkedHashSet<Long>());
        }
        return all.get(id);
    }

    private JSONObject video(String id) {
        for (JSONObject video : server.all()) {
            if (String.valueOf(video.optLong("id")).equals(id)) {
                return video;
            }
        }
        return null;
    }

    private JSONObject tag(long id) {
        JSONArray categories = server.data.optJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject tag = find(categories.optJSONObject(i).optJSONArray("tags"), id);
            if (tag != null) {
                return tag;
            }
        }
        return new JSONObject();
    }

    /** The entry of the array with that "id", or null. */
    private static JSONObject find(JSONArray array, long id) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i).optLong("id") == id) {
                return array.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> list, long commentId) {
        for (JSONObject comment : list) {
            if (comment.optLong("id") == commentId) {
                return comment;
            }
        }
        return null;
    }

    /**
     * The comments of a video. The data set gives each video a number of comments; they are
     * seeded as that many comments of the users in turn, one hour apart after the video's time,
     * each text from "comment_texts".
     */
    private List<JSONObject> comments(long videoId) {
        List<JSONObject> list = comments.get(videoId);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            JSONObject video = video(String.valueOf(videoId));
            JSONArray users = server.data.optJSONArray("users");
            JSONArray texts = server.data.optJSONArray("comment_texts");
            for (int i = 0; i < video.optInt("comments"); i++) {
                long id = videoId * 10 + i + 1;
                try {
                    list.add(new JSONObject().put("id", id).put("uid", users.optJSONObject((int) (id % users.length())).optLong("uid"))
                            .put("touid", 0).put("content", texts.optString((int) (id % texts.length())))
                            .put("time", time(video.optString("time")) + (i + 1) * 3600L).put("atuids", ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            comments.put(videoId, list);
        }
        return list;
    }

    /** A comment in the keys of the app's comment parser. */
    private JSONObject entry(JSONObject comment) throws JSONException {
        JSONObject user = server.user(comment.optLong("uid"));
        JSONObject to = server.user(comment.optLong("touid"));
        JSONArray mentioned = new JSONArray();
        for (String id : comment.optString("atuids").split(",")) {
            JSONObject at = id.trim().isEmpty() ? new JSONObject() : server.user(Long.parseLong(id.trim()));
            if (at.length() > 0) {
                mentioned.put(new JSONObject().put("userid", String.valueOf(at.optLong("uid"))).put("nickname", at.optString("name")));
            }
        }
        String avatar = server.base + "/media/avatar.png";
        return new JSONObject().put("commentid", comment.optLong("id"))
                .put("commentpandauid", comment.optLong("uid")).put("nickname", user.optString("name")).put("faceicon", avatar)
                .put("topandauid", comment.optLong("touid")).put("tounickname", to.optString("name"))
                .put("toufaceicon", to.length() > 0 ? avatar : "")
                .put("commenttimestamp", comment.optLong("time"))
                .put("commenttimestext", format(comment.optLong("time")))
                .put("commentcontent", comment.optString("content"))
                .put("isupvote", 0).put("upvotecount", upvotes(commentUpvotes, comment.optLong("id")).size())
                .put("remindUserList", mentioned);
    }

    static long time(String text) {
        try {
            return dateFormat().parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    static String format(long seconds) {
        return dateFormat().format(new java.util.Date(seconds * 1000)).substring(0, 16);
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
