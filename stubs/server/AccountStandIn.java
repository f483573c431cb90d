// Stand-in for the account (sign-in) service, which is not rebuilt: it answers the actions the
// client posts to /account/<Action> from the users in data.json (phone or name and password, the
// 91 account, the QQ / WeChat / Weibo / Facebook ids bound to a user) and keeps the sessions, registrations
// and profile changes of this run. There is no SMS here: any non-empty validation code is taken.
// Uploaded head images are kept in memory and served under /account/head/.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class AccountStandIn implements HttpHandler {

    /** Result codes: 1 no valid session (the client then drops its session), 3 refused. */
    static final int NO_SESSION = 1;
    static final int REFUSED = 3;


    private final ReplacementServer server;
    /** State of this run: session id -> user id (visitors negative). */
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    /** Pending third-party registrations: register token -> {"type", "id"}. */
    private final Map<String, String[]> registrations = new HashMap<String, String[]>();
    private final Map<String, byte[]> heads = new HashMap<String, byte[]>();
    private long visitors;

    AccountStandIn(ReplacementServer server) {
        this.server = server;
    }

    /** The user of the session, 0 for none. */
    synchronized long uid(String session) {
        Long uid = session == null ? null : sessions.get(session);
        return uid == null ? 0 : uid;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/account/head/")) {
            byte[] image = heads.get(path.substring(14));
            ReplacementServer.write(exchange, "image/png", image == null ? new byte[0] : image);
            return;
        }
        try {
            String body = ReplacementServer.read(exchange.getRequestBody());
            JSONObject p = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
            String session = exchange.getRequestHeaders().getFirst("SessionId");
            Object answer;
            synchronized (this) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), p, uid(session), session);
            }
            if (answer instanceof JSONObject) {
                ReplacementServer.send(exchange, 0, "", (JSONObject) answer);
            } else {
                String[] failure = ((String) answer).split(":", 2);
                ReplacementServer.send(exchange, Integer.parseInt(failure[0]), failure[1], new JSONObject());
            }
        } catch (Exception e) {
            ReplacementServer.send(exchange, 2, String.valueOf(e), new JSONObject());
        }
    }

    /** The answer: a JSONObject, or "code:message" for a failure. */
    private Object answer(String action, JSONObject p, long uid, String session) throws Exception {
        JSONObject user = uid > 0 ? server.user(uid) : null;
        switch (action) {
            case "Login":
                return login(find("phone", p.optString("username"), "name"), "password", p.optString("password"));
            case "VisitorLogin":
                return session(--visitors);
            case "Register":
                if (p.optString("phonenumber").isEmpty() || p.optString("validatecode").isEmpty()
                        || p.optString("password").isEmpty()) {
                    return REFUSED + ":Enter the phone number, the code and a password";
                }
                if (find("phone", p.optString("phonenumber"), "phone") != null) {
                    return REFUSED + ":This phone number is already registered";
                }
                return session(add(p.optString("phonenumber")).put("password", p.optString("password")).optLong("uid"));
            case "Cancel":
                sessions.remove(session);
                return new JSONObject();
            case "ThirdPartLogin":
                return thirdParty(p.optInt("accounttype"), p.optJSONObject("accountinfo"));
            case "ThirdPartRegister":
                String[] pending = registrations.remove(p.optString("registertoken"));
                if (pending == null) {
                    return REFUSED + ":The registration has expired";
                }
                return session(add("").put(pending[0], pending[1]).optLong("uid"));
            case "GetUserInfo":
                JSONObject other = server.user(p.optLong("otheruid"));
                return other.length() == 0 ? REFUSED + ":No such user" : info(other, false);
            default:
                break;
        }
        if (user == null || user.length() == 0) {
            return NO_SESSION + ":Please log in";
        }
        switch (action) {
            case "VisitorBind":
                return new JSONObject();
            case "GetCurrentUserInfo":
                return info(user, true);
            case "UpdateUserInfo":
                for (String key : new String[]{"signature", "birthday", "sex", "province", "city", "qq", "faceicon"}) {
                    if (p.has(key)) {
                        user.put(key, p.get(key));
                    }
                }
                if (p.has("nickname")) {
                    user.put("name", p.getString("nickname"));
                }
                return new JSONObject();
            case "UploadUserHeadImg":
                String name = uid + "-" + heads.size() + ".png";
                heads.put(name, Base64.getMimeDecoder().decode(p.getString("PhotoData")));
                user.put("faceicon", server.base + "/account/head/" + name);
                return new JSONObject().put("faceicon", user.getString("faceicon"));
            default:
                return null;
        }
    }

    /** Session for the user with the right password, else the refusal the client shows. */
    private Object login(JSONObject user, String key, String password) throws JSONException {
        if (user == null || password.isEmpty() || !password.equals(user.optString(key))) {
            return REFUSED + ":Wrong account or password";
        }
        return session(user.getLong("uid"));
    }

    private Object thirdParty(int type, JSONObject info) throws JSONException {
        // accounttype: 1 the 91 account, else the user's key of the id the other service gave
        String key = type == 2 ? "qqopenid" : type == 3 ? "wechatcode" : type == 4 ? "weibouid" : type == 10 ? "facebookid" : null;
        if (info == null || type != 1 && key == null) {
            return REFUSED + ":This sign-in is not supported";
        }
        Object known;
        if (type == 1) {
            known = login(find("account91", info.optString("user91name"), null), "password91", info.optString("pass91word"));
        } else {
            String profile = info.optString("otherinfo");
            String id = type == 3 ? info.optString("code") : type != 10 ? info.optString("uid")
                    : profile.isEmpty() ? info.optString("accesstoken") : new JSONObject(profile).optString("id");
            if (id.isEmpty()) {
                return REFUSED + ":The sign-in was not authorised";
            }
            JSONObject user = find(key, id, null);
            if (user == null) {
                String token = UUID.randomUUID().toString();
                registrations.put(token, new String[]{key, id});
                return new JSONObject().put("userid", 0).put("SessionId", "").put("AutoLoginToken", "")
                        .put("RegisterToken", token).put("IsEditInfo", 1);
            }
            known = session(user.getLong("uid"));
        }
        return known instanceof JSONObject ? ((JSONObject) known).put("RegisterToken", "").put("IsEditInfo", 0) : known;
    }

    private JSONObject session(long uid) throws JSONException {
        String id = UUID.randomUUID().toString();
        sessions.put(id, uid);
        return new JSONObject().put("userid", uid).put("SessionId", id).put("AutoLoginToken", UUID.randomUUID().toString());
    }

    /** The user whose key (or else other key) holds the value, or null. */
    private JSONObject find(String key, String value, String other) {
        JSONArray users = server.data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!value.isEmpty() && (value.equals(user.optString(key)) || other != null && value.equalsIgnoreCase(user.optString(other)))) {
                return user;
            }
        }
        return null;
    }

    /** Adds a user for this run, with the next free id. */
    private JSONObject add(String phone) throws JSONException {
        JSONArray users = server.data.optJSONArray("users");
        long uid = 0;
        for (int i = 0; i < users.length(); i++) {
            uid = Math.max(uid, users.optJSONObject(i).optLong("uid"));
        }
        JSONObject user = new JSONObject().put("uid", ++uid).put("name", "User " + uid).put("sex", 0).put("phone", phone);
        users.put(user);
        return user;
    }

    /** The profile in the client's keys; the own one adds the login and contact fields. */
    private JSONObject info(JSONObject user, boolean own) throws Exception {
        String face = user.optString("faceicon", server.base + "/media/avatar.png");
        JSONObject info = new JSONObject().put("userid", user.getLong("uid")).put("user91id", 0)
                .put("nickname", URLEncoder.encode(user.optString("name"), "UTF-8"))
                .put("faceicon", face).put("smallfaceicon", face).put("middlefaceicon", face).put("originalfaceicon", face)
                .put("signature", user.optString("signature")).put("birthday", user.optString("birthday"))
                .put("province", user.optString("province")).put("city", user.optString("city"))
                .put("sex", user.optInt("sex")).put("qq", user.optString("qq"));
        if (own) {
            info.put("username", user.optString("phone")).put("mail", "").put("phonecountrycode", "86")
                    .put("phonenumber", user.optString("phone"));
        }
        return info;
    }
}
