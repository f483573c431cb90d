// Part of the replacement server (see ReplacementServer): the message centre and the search's
// extra actions, from data.json and the state of this run. What one user does to another through
// the detail and follow actions (a comment or reply, an @mention, an upvote, a follow) becomes a
// message for the other, kept for the run; data.json's "notices" are messages for every user, and
// each notice has a web page that this class serves under /notice/<id>; each of data.json's
// "rewards" is a system message to its receiver that opens the reward page. 1060 lists a user's
// messages of the types in "mode" (a bit set), newest first, a page at a time; 1061 counts those
// sent after "startid" (a time in seconds); 1062 deletes one; 1083 gives the follow states of
// users; 1011 the hot words of data.json; 1065 the users whose name or signature holds the keyword.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MessageActions {

    /** Message types, as the app's MessageItem names them. */
    static final int LIKE = 1;
    static final int COMMENT = 2;
    static final int FOLLOW = 4;
    static final int REPLY = 32;
    static final int MENTION = 4096;
    /** A system message type, here for a reward of data.json; its ids are REWARD_IDS plus the reward's index. */
    static final int REWARD = 1024;
    static final long REWARD_IDS = 800000;

    private final ReplacementServer server;
    /** The messages of this run, oldest first: {"id", "type", "to", "from", "time" (seconds), "resid", "text"}. */
    public final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** The notices and reward messages each user deleted. */
    private final Map<Long, Set<Long>> deletedNotices = new HashMap<Long, Set<Long>>();
    private long nextId = 1;

    MessageActions(ReplacementServer server) {
        this.server = server;
    }

    /** A message from one user to another about the video resId (0: none); none to oneself or from a signed-out user. */
    synchronized void add(int type, long from, long to, long resId, String text) {
        if (from <= 0 || to <= 0 || from == to) {
            return;
        }
        try {
            messages.add(new JSONObject().put("id", nextId++).put("type", type).put("to", to).put("from", from)
                    .put("time", System.currentTimeMillis() / 1000).put("resid", resId).put("text", text));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The messages of a new comment: a comment for the video's author or a reply for the user answered, and a mention for each user in "atuids". */
    void commented(JSONObject video, JSONObject comment) {
        long uid = comment.optLong("uid");
        String text = comment.optString("content");
        if (comment.optLong("touid") > 0) {
            add(REPLY, uid, comment.optLong("touid"), video.optLong("id"), "replied to you: " + text);
        } else {
            add(COMMENT, uid, video.optLong("uid"), video.optLong("id"), "commented on your video: " + text);
        }
        for (String at : comment.optString("atuids").split(",")) {
            if (at.trim().matches("\\d+")) {
                add(MENTION, uid, Long.parseLong(at.trim()), video.optLong("id"), "mentioned you: " + text);
            }
        }
    }

    synchronized JSONObject answer(String action, JSONObject p) throws JSONException {
        long uid = p.optLong("uid");
        switch (action) {
            case "1060": // a page of uid's messages of the mode's types, newest first
                List<JSONObject> list = inbox(uid, p.optInt("mode"), 0);
                int page = Math.max(1, p.optInt("pageindex", 1));
                int size = Math.max(1, p.optInt("pagesize", 20));
                JSONArray items = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                    items.put(list.get(i));
                }
                return uid <= 0 ? null : new JSONObject().put("total", list.size()).put("list", items);
            case "1061": // how many of them were sent after startid, and the time of the newest
                List<JSONObject> unread = inbox(uid, p.optInt("mode"), p.optLong("startid"));
                return uid <= 0 ? null : new JSONObject().put("count", unread.size())
                        .put("lastid", unread.isEmpty() ? p.optLong("startid") : unread.get(0).optLong("sent"));
            case "1062":
                return delete(uid, p.optLong("msgid"));
            case "1083": // the follow state of myuid towards each of the uids
                JSONArray states = new JSONArray();
                for (String id : p.optString("uids").split(",")) {
                    if (id.trim().matches("\\d+")) {
                        long other = Long.parseLong(id.trim());
                        states.put(new JSONObject().put("uid", other)
                                .put("followstatus", server.profile.followStatus(p.optLong("myuid"), other)));
                    }
                }
                return new JSONObject().put("list", states);
            case "1011": // the hot words, Type 1 for the hottest
                JSONArray words = new JSONArray();
                JSONArray hot = server.data.optJSONArray("hot_words");
                for (int i = 0; i < hot.length(); i++) {
                    words.put(new JSONObject().put("Title", hot.getJSONObject(i).getString("word"))
                            .put("Url", hot.getJSONObject(i).getString("word")).put("Type", hot.getJSONObject(i).optInt("type", 2)));
                }
                return new JSONObject().put("count", words.length()).put("list", words);
            case "1065": // the users whose name or signature holds the keyword
                String keyword = p.optString("keyword").toLowerCase(Locale.US);
                List<JSONObject> rows = new ArrayList<JSONObject>();
                JSONArray users = server.data.optJSONArray("users");
                for (int i = 0; i < users.length() && !keyword.isEmpty(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if ((user.optString("name") + " " + user.optString("signature")).toLowerCase(Locale.US).contains(keyword)) {
                        rows.add(server.profile.row(uid, user.getLong("uid")));
                    }
                }
                return ProfileActions.slice(rows, Math.max(1, p.optInt("pageindex", 1)), Math.max(1, p.optInt("pagesize", 20)));
            default:
                return null;
        }
    }

    /** The entries of uid's messages and the notices of the mode's types sent after the time since, newest first. */
    private List<JSONObject> inbox(long uid, int mode, long since) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray notices = server.data.optJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (!deleted(uid).contains(notice.getLong("id"))) {
                list.add(notice(notice));
            }
        }
        for (JSONObject message : messages) {
            if (message.getLong("to") == uid) {
                list.add(entry(uid, message));
            }
        }
        JSONArray rewards = server.data.optJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            if (reward.getLong("uid") == uid && !deleted(uid).contains(REWARD_IDS + i)) {
                String title = server.profile.video(reward.getLong("resid")).optString("title");
                list.add(entry(uid, new JSONObject().put("id", REWARD_IDS + i).put("type", REWARD)
                        .put("from", reward.getLong("from")).put("time", DetailActions.time(reward.getString("time")))
                        .put("resid", reward.getLong("resid"))
                        .put("text", "rewarded your video \"" + title + "\" with " + reward.getLong("coins") + " coins")));
            }
        }
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (JSONObject entry : list) {
            if ((entry.getInt("type") & mode) != 0 && entry.getLong("sent") > since) {
                chosen.add(entry);
            }
        }
        Collections.sort(chosen, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("sent"), a.optLong("sent"));
            }
        });
        return chosen;
    }

    /** A message of this run in the keys the app's message parser reads. */
    private JSONObject entry(long uid, JSONObject message) throws JSONException {
        long from = message.getLong("from");
        JSONObject user = server.user(from);
        long resId = message.getLong("resid");
        JSONObject action = message.getInt("type") == FOLLOW
                ? new JSONObject().put("func", "intent.video.user.personcenter").put("uid", from)
                : message.getInt("type") == REWARD ? new JSONObject().put("func", "intent.video.user.personcashcenter")
                : new JSONObject().put("func", message.getInt("type") == LIKE ? "intent.video.detail"
                : "intent.video.detail.comment").put("resid", resId);
        JSONObject video = resId == 0 ? null : server.resource(server.profile.video(resId));
        return new JSONObject().put("id", message.getLong("id")).put("type", message.getInt("type"))
                .put("uid", from).put("nickname", user.optString("name"))
                .put("faceicon", user.optString("faceicon", server.base + "/media/avatar.png"))
                .put("title", "").put("content", message.getString("text"))
                .put("time", DetailActions.format(message.getLong("time"))).put("sent", message.getLong("time"))
                .put("imgurl", video == null ? "" : video.getString("IconUrl")).put("status", 0)
                .put("followstatus", server.profile.followStatus(uid, from))
                .put("contents", new JSONArray().put(new JSONObject().put("text", "").put("extra", action.toString())));
    }

    /** A notice of data.json: a topic recommendation opens its topic, any other notice its web page. */
    private JSONObject notice(JSONObject notice) throws JSONException {
        long sent = DetailActions.time(notice.getString("time"));
        JSONObject action = notice.has("topicid")
                ? new JSONObject().put("func", "intent.video.topic").put("topicid", notice.getLong("topicid"))
                : new JSONObject().put("func", "intent.video.message.web").put("url", server.base + "/notice/" + notice.getLong("id"));
        return new JSONObject().put("id", notice.getLong("id")).put("type", notice.getInt("type"))
                .put("uid", 0).put("nickname", notice.optString("from")).put("faceicon", "")
                .put("title", notice.getString("title")).put("content", notice.getString("content"))
                .put("time", DetailActions.format(sent)).put("sent", sent)
                .put("imgurl", notice.has("icon") ? server.base + "/media/" + notice.getString("icon") : "")
                .put("status", 0).put("followstatus", 0)
                .put("contents", new JSONArray().put(new JSONObject().put("text", "").put("extra", action.toString())));
    }

    /** Deletes one of uid's messages, or hides a notice or a reward message from uid; null (a failure) for any other id. */
    private JSONObject delete(long uid, long id) {
        for (JSONObject message : messages) {
            if (message.optLong("id") == id && message.optLong("to") == uid) {
                messages.remove(message);
                return new JSONObject();
            }
        }
        JSONArray notices = server.data.optJSONArray("notices");
        for (int i = 0; i < notices.length() && uid > 0; i++) {
            if (notices.optJSONObject(i).optLong("id") == id) {
                deleted(uid).add(id);
                return new JSONObject();
            }
        }
        JSONObject reward = server.data.optJSONArray("rewards").optJSONObject((int) (id - REWARD_IDS));
        if (id >= REWARD_IDS && reward != null && reward.optLong("uid") == uid && uid > 0) {
            deleted(uid).add(id);
            return new JSONObject();
        }
        return null;
    }

    private Set<Long> deleted(long uid) {
        if (!deletedNotices.containsKey(uid)) {
            deletedNotices.put(uid, new HashSet<Long>());
        }
        return deletedNotices.get(uid);
    }

    /** GET /notice/<id>: the notice's web page, its title and text. */
    void sendPage(HttpExchange exchange, String id) throws IOException {
        JSONArray notices = server.data.optJSONArray("notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.optJSONObject(i);
            if (String.valueOf(notice.optLong("id")).equals(id)) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + notice.optString("title")
                        + "</title></head><body><h1>" + notice.optString("title") + "</h1><p>" + notice.optString("content")
                        + "</p><p>" + notice.optString("page") + "</p></body></html>";
                ReplacementServer.write(exchange, "text/html; charset=utf-8", html.getBytes("UTF-8"));
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

}
