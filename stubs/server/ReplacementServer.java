// Replacement for the app's business server, which can't be had: a small HTTP server on this
// machine that answers the actions the app posts (the last path segment of the URL is the action
// code, the body is the JSON of parameters) from the data set in stubs/server/data.json, and
// serves the covers and video files in stubs/server/media. Answers follow the app's protocol:
// HTTP 200, header ResultCode (0 = success) and ResultMessage, body JSON.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ReplacementServer implements HttpHandler {

    private final File dir;
    final JSONObject data;
    private HttpServer server;
    String base;
    private final AccountStandIn account = new AccountStandIn(this);
    /** The social and profile actions and their state. */
    public final ProfileActions profile = new ProfileActions(this);
    /** State of this run: the users each user follows (uid -> followed uids), in follow order. */
    final Map<Long, Set<Long>> follows = new HashMap<Long, Set<Long>>();
    /** The video detail's actions and their state. */
    public final DetailActions detail = new DetailActions(this);
    /** State of this run: the feedback and crash reports received (commonaction/4), in order. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The uploads of published videos and their files. */
    private final UploadActions upload;
    /** The reward coins, their records and the withdrawals. */
    private final RewardActions rewards = new RewardActions(this);
    /** The message centre's and the search's actions and the messages of the run. */
    public final MessageActions messages = new MessageActions(this);

    public ReplacementServer(File dir) throws Exception {
        this.dir = dir;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), "UTF-8"));
        this.upload = new UploadActions(this, new File(dir, "media"));
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the server's base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.createContext("/account/", account);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(new ReplacementServer(new File("stubs/server")).start(port));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                sendFile(exchange, upload.media(path.substring(7).replace("/", "")));
                return;
            }
            if (path.startsWith("/notice/")) { // a notice's web page
                messages.sendPage(exchange, path.substring(8));
                return;
            }
            String action = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/pages/")) { // web pages: the help page, an ad's landing page
                sendFile(exchange, new File(new File(dir, "pages"), action));
                return;
            }
            if (path.startsWith("/patch/")) {
                byte[] patch = CommonActions.patchFile(data, action);
                if (patch == null) {
                    sendFile(exchange, new File(new File(dir, "patch"), action)); // none there: 404
                } else {
                    write(exchange, "application/octet-stream", patch);
                }
                return;
            }
            if ("index.ashx".equals(action)) {
                // The update check (GET, qt=1502) reads XML: code 0 offers a newer version.
                String query = "&" + exchange.getRequestURI().getQuery() + "&";
                int at = query.indexOf("&versioncode=") + 13;
                sendXml(exchange, CommonActions.upgrade(data, base, new File(dir, "media"),
                        at < 13 ? 0 : Integer.parseInt(query.substring(at, query.indexOf('&', at)))));
                return;
            }
            byte[] raw = bytes(exchange.getRequestBody());
            // A call whose body is raw data (an upload section) has its parameters in this header.
            String actionParams = exchange.getRequestHeaders().getFirst("ActionParams");
            String body = actionParams != null ? URLDecoder.decode(actionParams, "UTF-8") : new String(raw, "UTF-8");
            JSONObject params = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
            if (actionParams != null) {
                params.put(UploadActions.RAW_BODY, Base64.getEncoder().encodeToString(raw));
            }
            if (!params.has("uid")) {
                params.put("uid", account.uid(exchange.getRequestHeaders().getFirst("SessionId")));
            }
            JSONObject answer = path.contains("/commonaction/")
                    ? CommonActions.answer(action, params, data, base, reports) : answer(action, params);
            if (answer == null) {
                send(exchange, 1, "unknown action " + action, new JSONObject());
            } else {
                send(exchange, 0, "", answer);
            }
        } catch (Refused e) {
            send(exchange, e.code, e.getMessage(), new JSONObject());
        } catch (Exception e) {
            send(exchange, 2, String.valueOf(e), new JSONObject());
        }
    }

    /** The answer to one action, or null for an action this server doesn't know. */
    JSONObject answer(String action, JSONObject p) throws Exception {
        int page = Math.max(1, p.optInt("pageindex", 1));
        int size = Math.max(1, p.optInt("pagesize", 20));
        switch (action) {
            case "1018": // the video address of a share link
                return new PublishActions(this).resolve(p);
            case "1019":
                return new PublishActions(this).realUrl(p);
            case "InitOrder": // the pay service's stand-in: the order is made for a signed-in user, never paid
                return p.optLong("uid") > 0 ? PayStandIn.initOrder(p) : null;
            case "7064": case "7065": case "1020": // the upload of a video and its cover, in sections
                return upload.answer(action, p);
            case "1012": case "1013": case "1014": case "1015": // reward coins, records, withdrawals
                return rewards.answer(action, p);
            case "1001": // newest resources, after an entry for each running topic
                List<JSONObject> newest = topicEntries();
                newest.addAll(byTime(videos(null)));
                return page(newest, page, size);
            case "1002": // random picks of a tag name: any page gives a full page of the next picks, round the list
                List<JSONObject> tagged = videos(tagIds(p.optString("tagname"), ""));
                Collections.shuffle(tagged, new Random(p.optString("tagname").hashCode()));
                List<JSONObject> picks = new ArrayList<JSONObject>();
                for (int i = 0; !tagged.isEmpty() && i < size; i++) {
                    picks.add(tagged.get(((page - 1) * size + i) % tagged.size()));
                }
                // The picks never run out: the count always leaves one page more. Each page has the ads.
                return Ads.insert(tagged.isEmpty() ? page(picks, 1, size) : page(picks, 1, size).put("count", (page + 1) * size),
                        data.optJSONArray("ads"), base);
            case "1003": // one tag or a category's tags, sort 1 the hottest, else the newest
                List<JSONObject> list = videos(tagIds(p.optString("tagname"), p.optString("tagid")));
                return page(p.optInt("sort", 1) == 1 ? byViews(list) : byTime(list), page, size);
            case "1004": // any of the tags
                return page(byTime(videos(ids(p.optString("tagids")))), page, size);
            case "1005": // any of the authors
                return page(byTime(filter("uid", ids(p.optString("uids")))), page, size);
            case "1006": // a topic, type 1 the hottest, else the newest
                List<JSONObject> topic = filter("topic", ids(p.optString("topicid")));
                return page(p.optInt("type") == 1 ? byViews(topic) : byTime(topic), page, size);
            case "1007": // search in titles and descriptions
                return page(search(p.optString("keyword").toLowerCase()), page, size);
            case "1008":
                return categories();
            case "1009":
                return topics(page, size);
            case "1010":
                return topicInfo(p.optString("topicid"));
            case "1075": // the users followed by the signed-in user
            case "1064": case "1066": case "1067": case "1068": case "1069": case "1070": case "1016": case "1017":
                return profile.answer(action, p);
            case "1063": // the user uid follows (action 1) or stops following (action 2) the user touid
                return follow(p.optLong("uid"), p.optLong("touid"), p.optInt("action") == 1);
            case "1076": // nobody has a power
                return powers(p.optString("uids"));
            case "1071": // the stars of a tag (social URL): its videos, most liked first, with their total
                JSONObject stars = page(SocialActions.mostLiked(videos(ids(p.optString("tagid")))), page, size);
                return stars.put("total", stars.optInt("count"));
            case "4076": // videos by id, for the video detail
                return detail.videosByIds(p);
            case "": // the comment list has a blank action: known by the video id "poid"
                return p.has("poid") ? detail.commentList(p) : null;
            case "1091":
                return detail.addComment(p);
            case "1092":
                return detail.deleteComment(p);
            case "1093":
                return detail.upvoteComment(p);
            case "1090":
                return detail.upvoteVideo(p);
            case "1060": case "1061": case "1062": case "1083": case "1011": case "1065": // messages, hot words, user search
                return messages.answer(action, p);
            default:
                return null;
        }
    }

    List<JSONObject> all() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray videos = data.optJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (profile.shown(videos.optJSONObject(i))) {
                list.add(videos.optJSONObject(i));
            }
        }
        return list;
    }

    /** Videos with any of the tags; all videos when tags is null. */
    private List<JSONObject> videos(List<Long> tags) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject video : all()) {
            JSONArray own = video.optJSONArray("tags");
            boolean match = tags == null;
            for (int i = 0; !match && i < own.length(); i++) {
                match = tags.contains(own.optLong(i));
            }
            if (match) {
                list.add(video);
            }
        }
        return list;
    }

    private List<JSONObject> filter(String field, List<Long> values) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject video : all()) {
            if (values.contains(video.optLong(field))) {
                list.add(video);
            }
        }
        return list;
    }

    private List<JSONObject> search(String keyword) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject video : all()) {
            String text = (video.optString("title") + " " + video.optString("desc")).toLowerCase();
            if (!keyword.isEmpty() && text.contains(keyword)) {
                list.add(video);
            }
        }
        return list;
    }

    /** Ids of the tags with that name or one of the comma-separated ids. */
    private List<Long> tagIds(String name, String id) {
        List<Long> ids = new ArrayList<Long>();
        JSONArray categories = data.optJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray tags = categories.optJSONObject(i).optJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                JSONObject tag = tags.optJSONObject(j);
                if (tag.optString("name").equalsIgnoreCase(name) || ids(id).contains(tag.optLong("id"))) {
                    ids.add(tag.optLong("id"));
                }
            }
        }
        return ids;
    }

    private static List<Long> ids(String commaSeparated) {
        List<Long> ids = new ArrayList<Long>();
        for (String part : commaSeparated.split(",")) {
            try {
                ids.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                // not an id: left out
            }
        }
        return ids;
    }

    static List<JSONObject> byTime(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Within one second the later id (a later upload) comes first.
                int byTime = b.optString("time").compareTo(a.optString("time"));
                return byTime != 0 ? byTime : Long.compare(b.optLong("id"), a.optLong("id"));
            }
        });
        return list;
    }

    private static List<JSONObject> byViews(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("views"), a.optLong("views"));
            }
        });
        return list;
    }

    /** One page of resources: {"count": all matches, "list": [resource, ...]}. */
    JSONObject page(List<JSONObject> list, int page, int size) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.put(resource(list.get(i)));
        }
        return new JSONObject().put("count", list.size()).put("list", items);
    }

    /** The topics as feed entries: a resource with IsTopic 1 whose id and name are the topic's. */
    private List<JSONObject> topicEntries() throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray topics = data.optJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.optJSONObject(i);
            list.add(new JSONObject().put("topic", true).put("id", topic.optLong("id"))
                    .put("title", topic.optString("name")).put("desc", topic.optString("desc"))
                    .put("cover", "c" + (i + 1) + ".png"));
        }
        return list;
    }

    /** A resource in the keys the app's ModelParser reads. */
    JSONObject resource(JSONObject video) throws JSONException {
        if (video.optBoolean("topic")) {
            return new JSONObject().put("IsAd", 0).put("IsTopic", 1)
                    .put("ResId", String.valueOf(video.optLong("id"))).put("ResName", video.optString("title"))
                    .put("ResDesc", video.optString("desc")).put("IconUrl", base + "/media/" + video.optString("cover"));
        }
        JSONObject user = user(video.optLong("uid"));
        String file = base + "/media/" + video.optString("file");
        return new JSONObject()
                .put("IsAd", 0)
                .put("ResId", String.valueOf(video.optLong("id")))
                .put("ResName", video.optString("title"))
                .put("ResDesc", video.optString("desc"))
                .put("Identifier", "res" + video.optLong("id"))
                .put("IconUrl", base + "/media/" + video.optString("cover"))
                .put("PreviewUrl", base + "/media/" + video.optString("cover"))
                .put("DownloadUrl", file)
                .put("Width", video.optInt("width"))
                .put("Height", video.optInt("height"))
                .put("VideoTimeLength", video.optInt("seconds"))
                .put("ResSize", upload.media(video.optString("file")).length())
                .put("PageView", video.optLong("views"))
                .put("Dignum", video.optLong("likes"))
                .put("CommentNum", video.optInt("comments"))
                .put("IsOriginal", video.optInt("original"))
                .put("ResType", 1)
                .put("PandaUid", user.optLong("uid"))
                .put("NickName", user.optString("name"))
                .put("Sex", user.optInt("sex"))
                .put("FaceIcon", user.optString("faceicon", base + "/media/avatar.png"));
    }

    JSONObject user(long uid) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optLong("uid") == uid) {
                return users.optJSONObject(i);
            }
        }
        return new JSONObject();
    }

    private JSONObject categories() throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray categories = data.optJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            JSONArray tags = new JSONArray();
            JSONArray own = category.optJSONArray("tags");
            for (int j = 0; j < own.length(); j++) {
                JSONObject tag = own.optJSONObject(j);
                tags.put(new JSONObject().put("TagId", tag.optLong("id")).put("CataId", category.optLong("id"))
                        .put("TagName", tag.optString("name")).put("TagDesc", tag.optString("desc")));
            }
            list.put(new JSONObject().put("CatId", category.optLong("id")).put("Name", category.optString("name"))
                    .put("BgColor", category.optString("color")).put("CoverUrl", base + "/media/c" + (i + 1) + ".png")
                    .put("Tags", tags));
        }
        return new JSONObject().put("count", list.length()).put("list", list);
    }

    private JSONObject topics(int page, int size) throws JSONException {
        JSONArray topics = data.optJSONArray("topics");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(topics.length(), page * size); i++) {
            JSONObject topic = topics.optJSONObject(i);
            list.put(new JSONObject().put("TopicId", topic.optLong("id")).put("TopicName", topic.optString("name"))
                    .put("TopicDesc", topic.optString("desc")).put("IconUrl", base + "/media/c" + (i + 1) + ".png"));
        }
        return new JSONObject().put("count", topics.length()).put("list", list);
    }

    private JSONObject topicInfo(String topicId) throws JSONException {
        JSONArray topics = data.optJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject topic = topics.optJSONObject(i);
            if (String.valueOf(topic.optLong("id")).equals(topicId)) {
                return new JSONObject().put("TopicName", topic.optString("name"))
                        .put("StartTime", topic.optString("start")).put("EndTime", topic.optString("end"));
            }
        }
        return null;
    }

    /** Changes who uid follows; null (a failure) for a signed-out uid 0, an unknown user or oneself. */
    private JSONObject follow(long uid, long toUid, boolean add) {
        if (uid == 0 || uid == toUid || user(toUid).length() == 0) {
            return null;
        }
        Set<Long> followed = following(uid);
        if (add) {
            if (followed.add(toUid)) {
                messages.add(MessageActions.FOLLOW, uid, toUid, 0, "started following you");
            }
        } else {
            followed.remove(toUid);
        }
        return new JSONObject();
    }

    /** The users uid follows, kept for the run. */
    public Set<Long> following(long uid) {
        Set<Long> followed = follows.get(uid);
        if (followed == null) {
            followed = new LinkedHashSet<Long>();
            follows.put(uid, followed);
        }
        return followed;
    }

    private static JSONObject powers(String uids) throws JSONException {
        JSONArray list = new JSONArray();
        for (Long uid : ids(uids)) {
            list.put(new JSONObject().put("uid", uid).put("haspower", 0));
        }
        return new JSONObject().put("list", list);
    }

    static String read(InputStream in) throws IOException {
        return new String(bytes(in), "UTF-8");
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String message, JSONObject body) throws IOException {
        exchange.getResponseHeaders().add("ResultCode", String.valueOf(code));
        exchange.getResponseHeaders().add("ResultMessage", message);
        write(exchange, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
    }

    private static void sendXml(HttpExchange exchange, String xml) throws IOException {
        write(exchange, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        write(exchange, name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4",
                Files.readAllBytes(file.toPath()));
    }

    static void write(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
