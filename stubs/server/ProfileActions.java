// Part of the replacement business server: the social and profile actions (fans and following
// lists, reports, the state of one's own videos, a user's works, likes and counters, provinces and
// cities, the users followed). "uid" in the request is the signed-in user (ReplacementServer puts
// the session's user there when the body has none). Reports and video states are kept for the run,
// next to ReplacementServer.follows.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileActions {

    static final int PUBLIC = 1;
    static final int PRIVATE = 6;
    static final int DELETED = -1;

    private final ReplacementServer server;
    /** State of this run: video id -> PUBLIC, PRIVATE or DELETED (PUBLIC when absent). */
    private final Map<Long, Integer> status = new HashMap<Long, Integer>();
    /** State of this run: the reports taken, {"uid", "restype", "resid", "reason"}. */
    public final List<JSONObject> reports = new ArrayList<JSONObject>();

    ProfileActions(ReplacementServer server) {
        this.server = server;
    }

    /** Whether everyone sees the video: neither private nor deleted. */
    boolean shown(JSONObject video) {
        return state(video) == PUBLIC;
    }

    private int state(JSONObject video) {
        Integer state = status.get(video.optLong("id"));
        return state == null ? PUBLIC : state;
    }

    /** The answer to one of these actions, or null (a failure) when it can't be done. */
    synchronized JSONObject answer(String action, JSONObject p) throws JSONException {
        long uid = p.optLong("uid");
        int page = Math.max(1, p.optInt("pageindex", 1));
        int size = Math.max(1, p.optInt("pagesize", 20));
        switch (action) {
            case "1064": // listtype 1: the users uid follows, 2: the users following uid
                return users(uid, p.optInt("listtype") == 1, page, size);
            case "1066":
                return report(uid, p);
            case "1067":
                return setStatus(uid, p.optLong("resid"), p.optInt("status"));
            case "1068": // the works of touid; its private ones only for the owner without listtype
                boolean all = uid == p.optLong("touid") && !p.has("listtype");
                List<JSONObject> works = new ArrayList<JSONObject>();
                for (JSONObject video : videos()) {
                    if (video.optLong("uid") == p.optLong("touid") && (shown(video) || all && state(video) == PRIVATE)) {
                        works.add(video);
                    }
                }
                JSONObject answer = server.page(ReplacementServer.byTime(works), page, size);
                JSONArray list = answer.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    item.put("PrivacyType", state(video(item.getLong("ResId"))));
                }
                return answer.put("total", works.size());
            case "1069": // the ids of the shown videos touid liked
                List<JSONObject> liked = new ArrayList<JSONObject>();
                JSONArray likes = server.user(p.optLong("touid")).optJSONArray("likes");
                for (int i = 0; likes != null && i < likes.length(); i++) {
                    JSONObject video = video(likes.optLong(i));
                    if (video != null && shown(video)) {
                        liked.add(new JSONObject().put("resid", video.getLong("id")));
                    }
                }
                return slice(liked, page, size);
            case "1070": // whether uid follows touid, and touid's counts
                long to = p.optLong("touid");
                return new JSONObject().put("followstate", server.following(uid).contains(to) ? 1 : 0)
                        .put("followercount", fans(to).size()).put("followingcount", server.following(to).size());
            case "1016":
                return regions(server.data.optJSONArray("provinces"));
            case "1017":
                JSONArray provinces = server.data.optJSONArray("provinces");
                for (int i = 0; i < provinces.length(); i++) {
                    if (provinces.getJSONObject(i).getInt("id") == p.optInt("provinceid")) {
                        return regions(provinces.getJSONObject(i).getJSONArray("cities"));
                    }
                }
                return null;
            case "1075": // the users uid follows, as {"uid"} entries
                JSONArray followed = new JSONArray();
                for (Long id : server.following(uid)) {
                    followed.put(new JSONObject().put("uid", id));
                }
                return new JSONObject().put("list", followed);
            default:
                return null;
        }
    }

    /** A page of the users uid follows (or the fans of uid), as the client's user rows. */
    private JSONObject users(long uid, boolean following, int page, int size) throws JSONException {
        if (uid <= 0) {
            return null;
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Long id : following ? new ArrayList<Long>(server.following(uid)) : fans(uid)) {
            rows.add(row(uid, id));
        }
        return slice(rows, page, size);
    }

    /** The user id as the client's user rows, with the follow state of uid towards them. */
    JSONObject row(long uid, long id) throws JSONException {
        JSONObject user = server.user(id);
        return new JSONObject().put("uid", id).put("nickname", user.optString("name"))
                .put("faceicon", user.optString("faceicon", server.base + "/media/avatar.png"))
                .put("signature", user.optString("signature")).put("sex", user.optInt("sex"))
                .put("subscribed", 0).put("followstatus", followStatus(uid, id));
    }

    /** 0: uid doesn't follow id, 1: uid follows id, 2: they follow each other. */
    int followStatus(long uid, long id) {
        boolean iFollow = server.following(uid).contains(id);
        boolean followsMe = server.following(id).contains(uid);
        return iFollow ? (followsMe ? 2 : 1) : 0;
    }

    /** The users who follow uid. */
    private List<Long> fans(long uid) {
        List<Long> fans = new ArrayList<Long>();
        for (Map.Entry<Long, Set<Long>> entry : server.follows.entrySet()) {
            if (entry.getValue().contains(uid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** Takes a report of a known user (restype 4), a shown video (16) or a comment (8). */
    private JSONObject report(long uid, JSONObject p) throws JSONException {
        String resId = p.optString("resid");
        int type = p.optInt("restype");
        JSONObject video = type == 16 ? video(p.optLong("resid")) : null;
        boolean known = type == 4 ? server.user(p.optLong("resid")).length() > 0
                : type == 16 ? video != null && shown(video) : type == 8 && !resId.isEmpty();
        if (uid <= 0 || !known) {
            return null;
        }
        reports.add(new JSONObject().put("uid", uid).put("restype", type).put("resid", resId)
                .put("reason", p.optString("reason")));
        return new JSONObject();
    }

    /** Sets the state of one of uid's own videos; a deleted one stays deleted. */
    JSONObject setStatus(long uid, long resId, int state) {
        JSONObject video = video(resId);
        if (video == null || video.optLong("uid") != uid || state(video) == DELETED
                || (state != PUBLIC && state != PRIVATE && state != DELETED)) {
            return null;
        }
        status.put(resId, state);
        return new JSONObject();
    }

    private List<JSONObject> videos() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray videos = server.data.optJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            list.add(videos.optJSONObject(i));
        }
        return list;
    }

    JSONObject video(long id) {
        for (JSONObject video : videos()) {
            if (video.optLong("id") == id) {
                return video;
            }
        }
        return null;
    }

    static JSONObject slice(List<JSONObject> rows, int page, int size) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("total", rows.size()).put("list", list);
    }

    private static JSONObject regions(JSONArray regions) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < regions.length(); i++) {
            list.put(new JSONObject().put("Id", regions.getJSONObject(i).getInt("id"))
                    .put("Name", regions.getJSONObject(i).getString("name")));
        }
        return new JSONObject().put("list", list);
    }
}
