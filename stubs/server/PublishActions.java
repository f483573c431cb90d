// Part of the replacement server (see ReplacementServer): parsing a share link for "publish from a
// link". A link to one of the product's share pages, ".../android/sharevideores.aspx?resid=<id>"
// (the page the app's share buttons send, whatever its host), found anywhere in the pasted text,
// resolves to the address of that video's file on this server; any other text to no address.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PublishActions {

    private static final Pattern LINK = Pattern.compile("https?://\\S+");
    private static final String SHARE_PAGE = "/android/sharevideores.aspx";

    private final ReplacementServer server;

    PublishActions(ReplacementServer server) {
        this.server = server;
    }

    /** 1018 {"id", "url"}: {"Url": the video's address}, or {} when the link is none of the share pages. */
    JSONObject resolve(JSONObject p) throws JSONException {
        String url = videoUrl(p.optString("url"));
        return url == null ? new JSONObject() : new JSONObject().put("Url", url);
    }

    /** 1019 {"type", "url"}: {"Data": {"RealUrl": the video's address}}, empty Data as 1018. */
    JSONObject realUrl(JSONObject p) throws JSONException {
        String url = videoUrl(p.optString("url"));
        return new JSONObject().put("Data", url == null ? new JSONObject() : new JSONObject().put("RealUrl", url));
    }

    private String videoUrl(String text) {
        Matcher link = LINK.matcher(text);
        if (!link.find()) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(link.group());
        } catch (Exception e) {
            return null;
        }
        if (uri.getPath() == null || !uri.getPath().endsWith(SHARE_PAGE) || uri.getQuery() == null) {
            return null;
        }
        for (String pair : uri.getQuery().split("&")) {
            if (!pair.startsWith("resid=")) {
                continue;
            }
            for (JSONObject video : server.all()) {
                if (pair.substring(6).equals(String.valueOf(video.optLong("id")))) {
                    return server.base + "/media/" + video.optString("file");
                }
            }
        }
        return null;
    }
}
